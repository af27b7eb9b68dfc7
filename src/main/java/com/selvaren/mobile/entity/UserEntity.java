/*
 * Carries one user's fields, from identity and session to profile and balance, for several kinds
 * of request. Every field is a string that starts empty rather than null. The completion listener
 * rides along with the request object. The class only stores and returns values and never checks
 * them.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

/**
 * 用户：登录、注册、资料、地址请求都用它
 */
public class UserEntity {
	/**
	 * Null by default; a request that calls back through it needs setListener first.
	 */
	private OnAsyncCompletionListener listener;
	private String id = "";
	/**
	 * Held beside id as a separate field; nothing here keeps the two in step.
	 */
	private String uid = "";
	private String cookie = "";
	private String code = "";
	private String phone = "";
	private String password = "";
	private String codemsg = "";
	private String sign = "";
	private String nickname = "";
	private String facepic = "";
	private String iconpath = "";
	private String name = "";
	private String addr = "";
	/**
	 * Held as text like every other field. A caller doing arithmetic must parse it, and the empty
	 * default is not a valid number for Integer or Double parsing.
	 */
	private String balance = "";

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getCodemsg() { return codemsg; }
	public void setCodemsg(String codemsg) { this.codemsg = codemsg; }
	public String getSign() { return sign; }
	public void setSign(String sign) { this.sign = sign; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getFacepic() { return facepic; }
	public void setFacepic(String facepic) { this.facepic = facepic; }
	public String getIconpath() { return iconpath; }
	public void setIconpath(String iconpath) { this.iconpath = iconpath; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAddr() { return addr; }
	public void setAddr(String addr) { this.addr = addr; }
	public String getBalance() { return balance; }
	public void setBalance(String balance) { this.balance = balance; }
}
