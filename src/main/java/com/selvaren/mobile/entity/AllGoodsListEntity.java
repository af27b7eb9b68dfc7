/*
 * Holds the query (type, search, cookie, what), the paging counters and the goods lists for one
 * goods listing, plus the listener to notify. MainFiveAdapter keeps this object rather than its
 * list and calls getGoods_list() on every bind, so a list swapped in with setGoods_list appears
 * after the next notifyDataSetChanged.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 在期商品列表（分类、搜索）；what 0 刷新，1 加载更多
 */
public class AllGoodsListEntity {
	private OnAsyncCompletionListener listener;
	private String cookie = "";
	private String code = "";
	private String type = "";
	private String search = "";
	/**
	 * what and the paging ints below start at 0 until they are set.
	 */
	private int what;
	private int page;
	private int pages;
	private int count;
	private int total;
	private int row;
	/**
	 * Both lists start empty rather than null, so an adapter built before any reply reports a
	 * count of 0.
	 */
	private List<GoodsEntity> goods_list = new ArrayList<GoodsEntity>();
	/**
	 * A second list with the same element type, kept apart from goods_list and likewise not null
	 * by default.
	 */
	private List<GoodsEntity> temp_list = new ArrayList<GoodsEntity>();

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getSearch() { return search; }
	public void setSearch(String search) { this.search = search; }
	public int getWhat() { return what; }
	public void setWhat(int what) { this.what = what; }
	public int getPage() { return page; }
	public void setPage(int page) { this.page = page; }
	public int getPages() { return pages; }
	public void setPages(int pages) { this.pages = pages; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public int getTotal() { return total; }
	public void setTotal(int total) { this.total = total; }
	public int getRow() { return row; }
	public void setRow(int row) { this.row = row; }
	public List<GoodsEntity> getGoods_list() { return goods_list; }
	public void setGoods_list(List<GoodsEntity> goods_list) { this.goods_list = goods_list; }
	public List<GoodsEntity> getTemp_list() { return temp_list; }
	public void setTemp_list(List<GoodsEntity> temp_list) { this.temp_list = temp_list; }
}
