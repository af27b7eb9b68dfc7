/*
 * Stores five String fields for one type record, each with a plain getter and setter.
 */
package com.selvaren.mobile.entity;

/**
 * 商品分类
 */
public class GoodsTypeEntity {
	private String id = "";
	private String title = "";
	private String url = "";
	private String status = "";
	/**
	 * taxis is a String here but an int in BannerEntity. Ordering by it as text puts "10" before
	 * "9", so numeric ordering needs parsing first.
	 */
	private String taxis = "";

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getTaxis() { return taxis; }
	public void setTaxis(String taxis) { this.taxis = taxis; }
}
