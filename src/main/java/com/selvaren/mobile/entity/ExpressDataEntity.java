package com.selvaren.mobile.entity;

/**
 * 物流信息（物流详情页暂不加载数据）
 */
public class ExpressDataEntity {
}
