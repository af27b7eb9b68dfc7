/*
 * Carries a listener, a cookie, and code, page and count as strings, plus a list of PeriodsEntity
 * rows.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 往期揭晓列表；请求前第一条带商品id
 */
public class PeriodsListEntity {
	private OnAsyncCompletionListener listener;
	private String cookie = "";
	private String code = "";
	/**
	 * page and count are strings, unlike the int paging fields of ShopCartListEntity, so numeric
	 * comparisons need parsing first.
	 */
	private String page = "";
	private String count = "";
	/**
	 * Starts as an empty list. getPeriods returns this instance, so changes made through it show
	 * up here. setPeriods stores the caller's list without copying.
	 */
	private List<PeriodsEntity> periods = new ArrayList<PeriodsEntity>();

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getPage() { return page; }
	public void setPage(String page) { this.page = page; }
	public String getCount() { return count; }
	public void setCount(String count) { this.count = count; }
	public List<PeriodsEntity> getPeriods() { return periods; }
	public void setPeriods(List<PeriodsEntity> periods) { this.periods = periods; }
}
