/*
 * Holds a request cookie, a result code and a list of address entities, plus a completion listener
 * carried with the request.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表
 */
public class UserAddrListEntity {
	private OnAsyncCompletionListener listener;
	private String cookie = "";
	private String code = "";
	/**
	 * Starts as an empty list, so getUser_addr is non-null unless setUser_addr was given null. The
	 * getter returns this same list, so changes through it change the entity.
	 */
	private List<UserAddrEntity> user_addr = new ArrayList<UserAddrEntity>();

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public List<UserAddrEntity> getUser_addr() { return user_addr; }
	public void setUser_addr(List<UserAddrEntity> user_addr) { this.user_addr = user_addr; }
}
