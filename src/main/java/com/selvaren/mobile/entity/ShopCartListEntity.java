/*
 * Groups a listener, cookie, code and uid with int paging values and a list of ShopCartEntity
 * rows.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表
 */
public class ShopCartListEntity {
	private OnAsyncCompletionListener listener;
	private String cookie = "";
	private String code = "";
	private String uid = "";
	/**
	 * Paging values are ints defaulting to 0, unlike the string paging fields of
	 * ShopBuyListEntity, so page and pages compare without parsing.
	 */
	private int page;
	private int pages;
	/**
	 * count, total and row are stored independently of shopCart; nothing here keeps count equal to
	 * shopCart.size().
	 */
	private int count;
	private int total;
	private int row;
	/**
	 * Begins empty. The getter returns this list and the setter keeps the caller's list, so the
	 * ischecked state of its items is read from the same objects the caller holds.
	 */
	private List<ShopCartEntity> shopCart = new ArrayList<ShopCartEntity>();

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public int getPage() { return page; }
	public void setPage(int page) { this.page = page; }
	public int getPages() { return pages; }
	public void setPages(int pages) { this.pages = pages; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public int getTotal() { return total; }
	public void setTotal(int total) { this.total = total; }
	public int getRow() { return row; }
	public void setRow(int row) { this.row = row; }
	public List<ShopCartEntity> getShopCart() { return shopCart; }
	public void setShopCart(List<ShopCartEntity> shopCart) { this.shopCart = shopCart; }
}
