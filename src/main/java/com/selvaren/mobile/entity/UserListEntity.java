/*
 * Pairs the request values (cookie, code, uid) with a UserEntity that holds the returned profile,
 * plus a completion listener.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

/**
 * 用户信息请求；user 为返回的资料
 */
public class UserListEntity {
	private OnAsyncCompletionListener listener;
	private String cookie = "";
	private String code = "";
	private String uid = "";
	/**
	 * Starts as a fresh UserEntity whose fields are all empty strings, so reading profile fields
	 * before any answer gives empty text, not a null dereference.
	 */
	private UserEntity user = new UserEntity();

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public UserEntity getUser() { return user; }
	public void setUser(UserEntity user) { this.user = user; }
}
