/*
 * Bundles a completion listener, a cookie, string paging values and a list of ChanYuEntity rows.
 * One object can therefore carry both the request inputs and the returned rows. Every member is
 * plain storage, and the list is created empty and handed out by reference.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与记录列表；请求前第一条带商品id和期数
 */
public class ChanYuListEntity {
	/**
	 * Null until setListener is called. Nothing in this class calls it or checks it.
	 */
	private OnAsyncCompletionListener listener;
	private String cookie = "";
	private String code = "";
	private String page = "";
	/**
	 * Paging values are strings like every other field here, so comparing page with pages means
	 * parsing both first.
	 */
	private String pages = "";
	private String count = "";
	private String total = "";
	private String row = "";
	private String uid = "";
	/**
	 * Starts as an empty list, not null. getChanyu returns this same list, so adding to it changes
	 * this object. setChanyu stores the caller's list itself rather than a copy.
	 */
	private List<ChanYuEntity> chanyu = new ArrayList<ChanYuEntity>();

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getPage() { return page; }
	public void setPage(String page) { this.page = page; }
	public String getPages() { return pages; }
	public void setPages(String pages) { this.pages = pages; }
	public String getCount() { return count; }
	public void setCount(String count) { this.count = count; }
	public String getTotal() { return total; }
	public void setTotal(String total) { this.total = total; }
	public String getRow() { return row; }
	public void setRow(String row) { this.row = row; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public List<ChanYuEntity> getChanyu() { return chanyu; }
	public void setChanyu(List<ChanYuEntity> chanyu) { this.chanyu = chanyu; }
}
