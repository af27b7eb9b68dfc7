/*
 * Carries a listener, cookie, code and uid with a list of GoodsTypeEntity records, all stored as
 * given.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类列表
 */
public class GoodsTypeListEntity {
	private OnAsyncCompletionListener listener;
	private String cookie = "";
	/**
	 * code is a String here, while PayInfoEntity keeps its code as an int.
	 */
	private String code = "";
	private String uid = "";
	/**
	 * Initialised to an empty ArrayList. The getter exposes this list directly, and the setter
	 * keeps whatever it is given, including null.
	 */
	private List<GoodsTypeEntity> goods_type = new ArrayList<GoodsTypeEntity>();

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public List<GoodsTypeEntity> getGoods_type() { return goods_type; }
	public void setGoods_type(List<GoodsTypeEntity> goods_type) { this.goods_type = goods_type; }
}
