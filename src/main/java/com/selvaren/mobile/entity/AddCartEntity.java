/*
 * A plain holder for a listener and five String fields, read and written through getters and
 * setters. Every string starts as "", so a getter returns null only after its setter was given
 * null.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

/**
 * 加入购物车的请求与结果
 */
public class AddCartEntity {
	/**
	 * Has no default; it is null until setListener is called.
	 */
	private OnAsyncCompletionListener listener;
	private String id = "";
	private String cookie = "";
	private String code = "";
	private String shopCartNum = "";
	private String uid = "";

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getShopCartNum() { return shopCartNum; }
	public void setShopCartNum(String shopCartNum) { this.shopCartNum = shopCartNum; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
}
