/*
 * Holds a listener, id, qishu, uid and code, int page and pages, and a single list string.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

/**
 * 查看某期的夺宝号码；list 为逗号分隔的号码
 */
public class SeeNubmerEntity {
	private OnAsyncCompletionListener listener;
	private String id = "";
	private String qishu = "";
	private String uid = "";
	private String code = "";
	/**
	 * page and pages default to 0, so a loop running while page < pages does nothing until pages
	 * is set.
	 */
	private int page;
	private int pages;
	/**
	 * list is one String, not a collection. Splitting "12,34" with split(",") gives two entries,
	 * and the unset empty value still gives one empty entry.
	 */
	private String list = "";

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getQishu() { return qishu; }
	public void setQishu(String qishu) { this.qishu = qishu; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public int getPage() { return page; }
	public void setPage(int page) { this.page = page; }
	public int getPages() { return pages; }
	public void setPages(int pages) { this.pages = pages; }
	public String getList() { return list; }
	public void setList(String list) { this.list = list; }
}
