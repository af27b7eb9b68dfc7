/*
 * Gathers several result sets in one object: a BannerEntity list, one GoodsTypeEntity, a
 * TheNewestEntity list and a GoodsEntity list, plus a listener, cookie and code. All four are
 * created up front, so their getters return non-null values until a setter passes null.
 */
package com.selvaren.mobile.entity;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据：广告、第一个分类、最新揭晓、推荐商品
 */
public class GoodsListEntity {
	private OnAsyncCompletionListener listener;
	private String cookie = "";
	private String code = "";
	private List<BannerEntity> banner_list = new ArrayList<BannerEntity>();
	/**
	 * myType is a single object, not a list, and setMyType replaces it outright.
	 */
	private GoodsTypeEntity myType = new GoodsTypeEntity();
	private List<TheNewestEntity> newest = new ArrayList<TheNewestEntity>();
	/**
	 * Same element type and name as the list in GoodsListDataEntity. A list can move between the
	 * two by reference with no conversion.
	 */
	private List<GoodsEntity> goods_list = new ArrayList<GoodsEntity>();

	public OnAsyncCompletionListener getListener() { return listener; }
	public void setListener(OnAsyncCompletionListener listener) { this.listener = listener; }
	public String getCookie() { return cookie; }
	public void setCookie(String cookie) { this.cookie = cookie; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public List<BannerEntity> getBanner_list() { return banner_list; }
	public void setBanner_list(List<BannerEntity> banner_list) { this.banner_list = banner_list; }
	public GoodsTypeEntity getMyType() { return myType; }
	public void setMyType(GoodsTypeEntity myType) { this.myType = myType; }
	public List<TheNewestEntity> getNewest() { return newest; }
	public void setNewest(List<TheNewestEntity> newest) { this.newest = newest; }
	public List<GoodsEntity> getGoods_list() { return goods_list; }
	public void setGoods_list(List<GoodsEntity> goods_list) { this.goods_list = goods_list; }
}
