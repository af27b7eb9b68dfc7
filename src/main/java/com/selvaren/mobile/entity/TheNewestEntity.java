/*
 * Holds one record of String fields plus a long countdown. The strings cover ids, title, qishu,
 * total, disclosedate, winner details and an image.
 */
package com.selvaren.mobile.entity;

/**
 * 最新揭晓的一期；countdown 为倒计时
 */
public class TheNewestEntity {
	private String id = "";
	private String goodsid = "";
	private String title = "";
	private String qishu = "";
	/**
	 * total is a String here but a float in GoodsEntity. Copying between them needs
	 * Float.parseFloat, which throws NumberFormatException on the empty default.
	 */
	private String total = "";
	private String disclosedate = "";
	/**
	 * countdown is the only non-String field and defaults to 0. As a long it holds values past
	 * 2147483647 without overflow.
	 */
	private long countdown;
	/**
	 * winningcode and status are raw text with no format check in this class.
	 */
	private String winningcode = "";
	private String status = "";
	/**
	 * winuserid, nickname and facepic are set independently; nothing here ties them to one
	 * another.
	 */
	private String winuserid = "";
	private String image = "";
	private String nickname = "";
	private String facepic = "";

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getGoodsid() { return goodsid; }
	public void setGoodsid(String goodsid) { this.goodsid = goodsid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getQishu() { return qishu; }
	public void setQishu(String qishu) { this.qishu = qishu; }
	public String getTotal() { return total; }
	public void setTotal(String total) { this.total = total; }
	public String getDisclosedate() { return disclosedate; }
	public void setDisclosedate(String disclosedate) { this.disclosedate = disclosedate; }
	public long getCountdown() { return countdown; }
	public void setCountdown(long countdown) { this.countdown = countdown; }
	public String getWinningcode() { return winningcode; }
	public void setWinningcode(String winningcode) { this.winningcode = winningcode; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getWinuserid() { return winuserid; }
	public void setWinuserid(String winuserid) { this.winuserid = winuserid; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getFacepic() { return facepic; }
	public void setFacepic(String facepic) { this.facepic = facepic; }
}
