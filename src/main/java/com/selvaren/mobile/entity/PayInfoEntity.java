/*
 * Packs a listener and cookie with cost, an int code, order_code, callback_url and sign, all
 * stored without checks.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

/**
 * 充值订单
 */
public class PayInfoEntity {
	private OnAsyncCompletionListener listener;
	private String cookie = "";
	/**
	 * cost is text, so a value like "9.90" keeps its formatting but needs parsing before any
	 * arithmetic.
	 */
	private String cost = "";
	/**
	 * code is an int defaulting to 0, so a never-set code reads the same as a stored 0.
	 */
	private int code;
	private String order_code = "";
	private String callback_url = "";
	/**
	 * sign is only stored here; nothing in this class computes or checks it.
	 */
	private String sign = "";

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public String getCost() { return cost; }
	public void setCost(String cost) { this.cost = cost; }
	public int getCode() { return code; }
	public void setCode(int code) { this.code = code; }
	public String getOrder_code() { return order_code; }
	public void setOrder_code(String order_code) { this.order_code = order_code; }
	public String getCallback_url() { return callback_url; }
	public void setCallback_url(String callback_url) { this.callback_url = callback_url; }
	public String getSign() { return sign; }
	public void setSign(String sign) { this.sign = sign; }
}
