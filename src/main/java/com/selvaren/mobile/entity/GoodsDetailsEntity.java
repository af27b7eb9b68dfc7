/*
 * Pairs a completion listener and a cookie with a single GoodsEntity, so one object carries the
 * goods record in and out.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

/**
 * 商品详情请求；goods 带商品id和期数，返回后换成详情
 */
public class GoodsDetailsEntity {
	private OnAsyncCompletionListener listener;
	private String cookie = "";
	/**
	 * Created up front, so getGoods returns an object even before setGoods runs. setGoods stores
	 * the caller's object itself.
	 */
	private GoodsEntity goods = new GoodsEntity();

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public GoodsEntity getGoods() { return goods; }
	public void setGoods(GoodsEntity goods) { this.goods = goods; }
}
