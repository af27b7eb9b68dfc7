/*
 * Holds one record as six String fields and one int. Each getter and setter reads or writes its
 * field directly, with no checks or conversion.
 */
package com.selvaren.mobile.entity;

/**
 * 首页广告
 */
public class BannerEntity {
	/**
	 * Each String field starts as an empty string. Its getter returns "" rather than null unless a
	 * setter has stored null.
	 */
	private String id = "";
	private String goodsId = "";
	private String type = "";
	private String title = "";
	private String url = "";
	/**
	 * taxis is an int, so it reads 0 when never set. GoodsTypeEntity keeps taxis as a String.
	 */
	private int taxis;
	private String creatDate = "";

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public int getTaxis() { return taxis; }
	public void setTaxis(int taxis) { this.taxis = taxis; }
	public String getCreatDate() { return creatDate; }
	public void setCreatDate(String creatDate) { this.creatDate = creatDate; }
}
