/*
 * Holds one cart row together with a listener, cookie and code, so the same object can describe
 * the row and travel with a request. Counts are ints (qishu, nums, fenshu, canyushu) and price is
 * a double. A boolean ischecked sits beside them.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

/**
 * 购物车的一项；也用于删除、修改数量和下单请求
 */
public class ShopCartEntity {
	private OnAsyncCompletionListener listener;
	private String cookie = "";
	private String code = "";
	private String id = "";
	private String goodsid = "";
	private String title = "";
	private String image = "";
	/**
	 * qishu is an int here but a String in GoodsEntity and ShopBuyEntity, so copying between them
	 * needs Integer.parseInt or String.valueOf.
	 */
	private int qishu;
	private int nums;
	/**
	 * price is a double, so a line total computed as price * nums can pick up rounding error; for
	 * example, 0.1 * 3 gives 0.30000000000000004.
	 */
	private double price;
	private int fenshu;
	private int canyushu;
	/**
	 * originprice stays a String while price is a double, so comparing them needs
	 * Double.parseDouble first.
	 */
	private String originprice = "";
	private String upddatedate = "";
	/**
	 * ischecked defaults to false. Following the JavaBeans is-prefix for booleans gives its getter
	 * the name isIschecked.
	 */
	private boolean ischecked;

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getGoodsid() { return goodsid; }
	public void setGoodsid(String goodsid) { this.goodsid = goodsid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public int getQishu() { return qishu; }
	public void setQishu(int qishu) { this.qishu = qishu; }
	public int getNums() { return nums; }
	public void setNums(int nums) { this.nums = nums; }
	public double getPrice() { return price; }
	public void setPrice(double price) { this.price = price; }
	public int getFenshu() { return fenshu; }
	public void setFenshu(int fenshu) { this.fenshu = fenshu; }
	public int getCanyushu() { return canyushu; }
	public void setCanyushu(int canyushu) { this.canyushu = canyushu; }
	public String getOriginprice() { return originprice; }
	public void setOriginprice(String originprice) { this.originprice = originprice; }
	public String getUpddatedate() { return upddatedate; }
	public void setUpddatedate(String upddatedate) { this.upddatedate = upddatedate; }
	public boolean isIschecked() { return ischecked; }
	public void setIschecked(boolean ischecked) { this.ischecked = ischecked; }
}
