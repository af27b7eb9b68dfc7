/*
 * Holds one goods record: mostly Strings, plus an int typeId, a float total, a long countdown and
 * a list of image strings. Every member is a direct getter or setter with no validation. Callers
 * decide how text fields such as price, fenshu or canyushu are parsed.
 */
package com.selvaren.mobile.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品（某一期）
 */
public class GoodsEntity {
	private String id = "";
	private String goodsId = "";
	/**
	 * typeId defaults to 0, so a never-set typeId reads the same as a stored 0.
	 */
	private int typeId;
	private String title = "";
	private String description = "";
	private String imageUrl = "";
	/**
	 * Starts as an empty list. getImages hands out this list itself, and setImages keeps the
	 * caller's list without copying.
	 */
	private List<String> images = new ArrayList<String>();
	/**
	 * qishu is a String here, while ShopCartEntity keeps qishu as an int. Moving a value between
	 * them needs Integer.parseInt or String.valueOf.
	 */
	private String qishu = "";
	/**
	 * A float keeps about seven significant digits, so a total of 123456789 is stored and read
	 * back as 123456792.
	 */
	private float total;
	private String fenshu = "";
	private String canyushu = "";
	private String price = "";
	private String originprice = "";
	private String disclosedate = "";
	private String status = "";
	private String winningcode = "";
	/**
	 * countdown is a long, wide enough for values beyond the int limit of 2147483647. It defaults
	 * to 0.
	 */
	private long countdown;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public int getTypeId() { return typeId; }
	public void setTypeId(int typeId) { this.typeId = typeId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public List<String> getImages() { return images; }
	public void setImages(List<String> images) { this.images = images; }
	public String getQishu() { return qishu; }
	public void setQishu(String qishu) { this.qishu = qishu; }
	public float getTotal() { return total; }
	public void setTotal(float total) { this.total = total; }
	public String getFenshu() { return fenshu; }
	public void setFenshu(String fenshu) { this.fenshu = fenshu; }
	public String getCanyushu() { return canyushu; }
	public void setCanyushu(String canyushu) { this.canyushu = canyushu; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getOriginprice() { return originprice; }
	public void setOriginprice(String originprice) { this.originprice = originprice; }
	public String getDisclosedate() { return disclosedate; }
	public void setDisclosedate(String disclosedate) { this.disclosedate = disclosedate; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getWinningcode() { return winningcode; }
	public void setWinningcode(String winningcode) { this.winningcode = winningcode; }
	public long getCountdown() { return countdown; }
	public void setCountdown(long countdown) { this.countdown = countdown; }
}
