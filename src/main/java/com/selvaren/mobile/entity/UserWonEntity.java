/*
 * Holds one record of a won item: ids, title, image, period, draw date, winning code, the winner's
 * id and a status flag. Every field except the flag is a string that starts empty. The flag is an
 * int that starts at 0.
 */
package com.selvaren.mobile.entity;

/**
 * 一条中奖记录；flag 0未领奖 1待发货 2已发货 3已领奖
 */
public class UserWonEntity {
	private String id = "";
	private String goodsid = "";
	private String title = "";
	private String image = "";
	/**
	 * The period is kept as text, so sorting or comparing periods needs parsing by the caller.
	 */
	private String qishu = "";
	private String disclosedate = "";
	private String winningcode = "";
	private String winuserid = "";
	private String chanyu = "";
	/**
	 * The only non-string field. It reads 0 when never set, which is the same value as the first
	 * status.
	 */
	private int flag;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getGoodsid() { return goodsid; }
	public void setGoodsid(String goodsid) { this.goodsid = goodsid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getQishu() { return qishu; }
	public void setQishu(String qishu) { this.qishu = qishu; }
	public String getDisclosedate() { return disclosedate; }
	public void setDisclosedate(String disclosedate) { this.disclosedate = disclosedate; }
	public String getWinningcode() { return winningcode; }
	public void setWinningcode(String winningcode) { this.winningcode = winningcode; }
	public String getWinuserid() { return winuserid; }
	public void setWinuserid(String winuserid) { this.winuserid = winuserid; }
	public String getChanyu() { return chanyu; }
	public void setChanyu(String chanyu) { this.chanyu = chanyu; }
	public int getFlag() { return flag; }
	public void setFlag(int flag) { this.flag = flag; }
}
