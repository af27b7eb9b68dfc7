/*
 * Couples a completion listener with an int page number and a list of GoodsEntity rows.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐商品的一页
 */
public class GoodsListDataEntity {
	private OnAsyncCompletionListener listener;
	/**
	 * page defaults to 0 until setPage is called.
	 */
	private int page;
	/**
	 * Begins as an empty list. The getter and setter share it by reference, with no copy in either
	 * direction.
	 */
	private List<GoodsEntity> goods_list = new ArrayList<GoodsEntity>();

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public int getPage() { return page; }
	public void setPage(int page) { this.page = page; }
	public List<GoodsEntity> getGoods_list() { return goods_list; }
	public void setGoods_list(List<GoodsEntity> goods_list) { this.goods_list = goods_list; }
}
