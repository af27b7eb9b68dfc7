/*
 * Pairs a listener, cookie and code with a list of RechargeEntity records.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录列表
 */
public class RechargeListEntity {
	private OnAsyncCompletionListener listener;
	private String cookie = "";
	private String code = "";
	/**
	 * Starts empty and non-null. The getter returns it directly and the setter stores the given
	 * list, so objects that share one list also share its changes.
	 */
	private List<RechargeEntity> recharge = new ArrayList<RechargeEntity>();

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public List<RechargeEntity> getRecharge() { return recharge; }
	public void setRecharge(List<RechargeEntity> recharge) { this.recharge = recharge; }
}
