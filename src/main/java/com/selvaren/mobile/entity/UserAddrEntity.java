/*
 * Holds one shipping address as plain string fields, plus a completion listener carried along with
 * the request that uses it. Every string starts empty rather than null. The getters and setters
 * only store and return values, with no checks.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

/**
 * 收货地址；领奖请求中 name、phone、more 分别带商品id、期数和cookie
 */
public class UserAddrEntity {
	/**
	 * Stays null until setListener is called, so code that notifies it must set it first.
	 */
	private OnAsyncCompletionListener listener;
	private String addr_id = "";
	private String userid = "";
	private String name = "";
	private String phone = "";
	private String addr = "";
	private String more = "";
	private String status = "";

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getAddr_id() { return addr_id; }
	public void setAddr_id(String addr_id) { this.addr_id = addr_id; }
	public String getUserid() { return userid; }
	public void setUserid(String userid) { this.userid = userid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getAddr() { return addr; }
	public void setAddr(String addr) { this.addr = addr; }
	public String getMore() { return more; }
	public void setMore(String more) { this.more = more; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
}
