/*
 * Keeps nine String fields for one record, such as winuserid, winningcode and disclosedate. Each
 * is set and read unchanged.
 */
package com.selvaren.mobile.entity;

/**
 * 往期揭晓的一期
 */
public class PeriodsEntity {
	private String id = "";
	private String goodsid = "";
	private String qishu = "";
	private String winuserid = "";
	private String winningcode = "";
	/**
	 * disclosedate is raw text. No date parsing happens here, so its format is whatever the setter
	 * was given.
	 */
	private String disclosedate = "";
	/**
	 * canyushu is a String here but an int in ShopBuyEntity and ShopCartEntity. Copying it across
	 * means parsing, and Integer.parseInt throws NumberFormatException on the empty default.
	 */
	private String canyushu = "";
	private String nickname = "";
	private String facepic = "";

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getGoodsid() { return goodsid; }
	public void setGoodsid(String goodsid) { this.goodsid = goodsid; }
	public String getQishu() { return qishu; }
	public void setQishu(String qishu) { this.qishu = qishu; }
	public String getWinuserid() { return winuserid; }
	public void setWinuserid(String winuserid) { this.winuserid = winuserid; }
	public String getWinningcode() { return winningcode; }
	public void setWinningcode(String winningcode) { this.winningcode = winningcode; }
	public String getDisclosedate() { return disclosedate; }
	public void setDisclosedate(String disclosedate) { this.disclosedate = disclosedate; }
	public String getCanyushu() { return canyushu; }
	public void setCanyushu(String canyushu) { this.canyushu = canyushu; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getFacepic() { return facepic; }
	public void setFacepic(String facepic) { this.facepic = facepic; }
}
