/*
 * Records one purchase row: mostly Strings, ints canyushu and fenshu, a text total and a long
 * countdown. Each member is a direct getter or setter. Any relation between canyushu, fenshu and
 * total is left to callers.
 */
package com.selvaren.mobile.entity;

/**
 * 一条购买记录
 */
public class ShopBuyEntity {
	private String id = "";
	private String userid = "";
	private String goodsid = "";
	private String qishu = "";
	private String image = "";
	private String title = "";
	/**
	 * num is text like the identifier fields; nothing checks that it holds digits.
	 */
	private String num = "";
	private String winningcode = "";
	private String status = "";
	/**
	 * canyushu and fenshu are ints defaulting to 0. Dividing one by the other in int arithmetic
	 * truncates, so 3 / 4 gives 0 unless cast to double, and a 0 divisor throws
	 * ArithmeticException.
	 */
	private int canyushu;
	private int fenshu;
	/**
	 * total is a String here, while GoodsEntity keeps total as a float. Copying between them needs
	 * Float.parseFloat or String.valueOf.
	 */
	private String total = "";
	private String nickname = "";
	private String disclosedate = "";
	/**
	 * countdown is a long defaulting to 0, the same type as in GoodsEntity and TheNewestEntity, so
	 * it copies across directly.
	 */
	private long countdown;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getUserid() { return userid; }
	public void setUserid(String userid) { this.userid = userid; }
	public String getGoodsid() { return goodsid; }
	public void setGoodsid(String goodsid) { this.goodsid = goodsid; }
	public String getQishu() { return qishu; }
	public void setQishu(String qishu) { this.qishu = qishu; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getNum() { return num; }
	public void setNum(String num) { this.num = num; }
	public String getWinningcode() { return winningcode; }
	public void setWinningcode(String winningcode) { this.winningcode = winningcode; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public int getCanyushu() { return canyushu; }
	public void setCanyushu(int canyushu) { this.canyushu = canyushu; }
	public int getFenshu() { return fenshu; }
	public void setFenshu(int fenshu) { this.fenshu = fenshu; }
	public String getTotal() { return total; }
	public void setTotal(String total) { this.total = total; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getDisclosedate() { return disclosedate; }
	public void setDisclosedate(String disclosedate) { this.disclosedate = disclosedate; }
	public long getCountdown() { return countdown; }
	public void setCountdown(long countdown) { this.countdown = countdown; }
}
