/*
 * Holds one selected item: three String fields, an int payNo and an Android Bitmap.
 */
package com.selvaren.mobile.entity;

import android.graphics.Bitmap;

/**
 * 购物车中选中待支付的一项
 */
public class PayEntity {
	private String id = "";
	private String goodsid = "";
	private String title = "";
	/**
	 * payNo defaults to 0 until set.
	 */
	private int payNo;
	/**
	 * goodsImg stays null until setGoodsImg runs, so code that draws it must handle null. The
	 * field keeps the Bitmap reference it is given.
	 */
	private Bitmap goodsImg;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getGoodsid() { return goodsid; }
	public void setGoodsid(String goodsid) { this.goodsid = goodsid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public int getPayNo() { return payNo; }
	public void setPayNo(int payNo) { this.payNo = payNo; }
	public Bitmap getGoodsImg() { return goodsImg; }
	public void setGoodsImg(Bitmap goodsImg) { this.goodsImg = goodsImg; }
}
