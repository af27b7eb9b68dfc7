/*
 * Carries a listener, cookie and uid with an int what, int page and pages, and two separate
 * PeriodsShowEntity lists, show_list and temp_list.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单列表；what 0 刷新，1 加载更多
 */
public class ShowListEntity {
	private OnAsyncCompletionListener listener;
	private String cookie = "";
	private String uid = "";
	/**
	 * what defaults to 0, and the class stores any int without checking it.
	 */
	private int what;
	private int page;
	private int pages;
	/**
	 * Starts empty and is returned and replaced by reference, never copied.
	 */
	private List<PeriodsShowEntity> show_list = new ArrayList<PeriodsShowEntity>();
	/**
	 * A second, independent empty list. The class never moves entries between it and show_list, so
	 * adding to temp_list leaves show_list unchanged.
	 */
	private List<PeriodsShowEntity> temp_list = new ArrayList<PeriodsShowEntity>();

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public int getWhat() { return what; }
	public void setWhat(int what) { this.what = what; }
	public int getPage() { return page; }
	public void setPage(int page) { this.page = page; }
	public int getPages() { return pages; }
	public void setPages(int pages) { this.pages = pages; }
	public List<PeriodsShowEntity> getShow_list() { return show_list; }
	public void setShow_list(List<PeriodsShowEntity> show_list) { this.show_list = show_list; }
	public List<PeriodsShowEntity> getTemp_list() { return temp_list; }
	public void setTemp_list(List<PeriodsShowEntity> temp_list) { this.temp_list = temp_list; }
}
