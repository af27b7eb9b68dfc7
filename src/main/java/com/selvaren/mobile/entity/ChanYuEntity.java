/*
 * Keeps eight String fields for one record. Each has a getter and a setter that store and return
 * the value unchanged.
 */
package com.selvaren.mobile.entity;

/**
 * 一条参与记录
 */
public class ChanYuEntity {
	/**
	 * Every field starts as an empty string, not null. It becomes null only if a setter is given
	 * null.
	 */
	private String goodsid = "";
	private String userid = "";
	private String creatdate = "";
	private String qishu = "";
	/**
	 * count is held as text, so any arithmetic on it needs parsing first. While it is still unset
	 * it is an empty string, and Integer.parseInt throws NumberFormatException on that.
	 */
	private String count = "";
	private String nickname = "";
	private String facepic = "";
	private String addr = "";

	public String getGoodsid() { return goodsid; }
	public void setGoodsid(String goodsid) { this.goodsid = goodsid; }
	public String getUserid() { return userid; }
	public void setUserid(String userid) { this.userid = userid; }
	public String getCreatdate() { return creatdate; }
	public void setCreatdate(String creatdate) { this.creatdate = creatdate; }
	public String getQishu() { return qishu; }
	public void setQishu(String qishu) { this.qishu = qishu; }
	public String getCount() { return count; }
	public void setCount(String count) { this.count = count; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getFacepic() { return facepic; }
	public void setFacepic(String facepic) { this.facepic = facepic; }
	public String getAddr() { return addr; }
	public void setAddr(String addr) { this.addr = addr; }
}
