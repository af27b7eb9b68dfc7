/*
 * Joins a listener, cookie, code and uid with int what, page and pages, string count, total and
 * row, and two TheNewestEntity lists named newest and tempList.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新揭晓列表；what 0 刷新，1 加载更多
 */
public class TheNewestListEntity {
	private OnAsyncCompletionListener listener;
	private String cookie = "";
	private String code = "";
	private String uid = "";
	/**
	 * what, page and pages default to 0, so a check like page < pages stays false until pages is
	 * set.
	 */
	private int what;
	private int page;
	private int pages;
	/**
	 * count, total and row stay strings while page and pages are ints, so mixing them in
	 * arithmetic needs parsing.
	 */
	private String count = "";
	private String total = "";
	private String row = "";
	/**
	 * Begins empty and is shared by reference through its getter and setter.
	 */
	private List<TheNewestEntity> newest = new ArrayList<TheNewestEntity>();
	/**
	 * A second, independent empty list. Nothing in this class copies it into newest, so adding to
	 * tempList leaves newest unchanged.
	 */
	private List<TheNewestEntity> tempList = new ArrayList<TheNewestEntity>();

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public int getWhat() { return what; }
	public void setWhat(int what) { this.what = what; }
	public int getPage() { return page; }
	public void setPage(int page) { this.page = page; }
	public int getPages() { return pages; }
	public void setPages(int pages) { this.pages = pages; }
	public String getCount() { return count; }
	public void setCount(String count) { this.count = count; }
	public String getTotal() { return total; }
	public void setTotal(String total) { this.total = total; }
	public String getRow() { return row; }
	public void setRow(String row) { this.row = row; }
	public List<TheNewestEntity> getNewest() { return newest; }
	public void setNewest(List<TheNewestEntity> newest) { this.newest = newest; }
	public List<TheNewestEntity> getTempList() { return tempList; }
	public void setTempList(List<TheNewestEntity> tempList) { this.tempList = tempList; }
}
