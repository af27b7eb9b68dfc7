/*
 * Stores ten String fields for one record, including content text and three separate picture
 * fields.
 */
package com.selvaren.mobile.entity;

/**
 * 一条晒单
 */
public class PeriodsShowEntity {
	private String id = "";
	private String goodsid = "";
	private String userid = "";
	private String content = "";
	/**
	 * pic1 to pic3 are separate fields rather than a list, so code handling them must check each
	 * one. An unset picture is an empty string, not null.
	 */
	private String pic1 = "";
	private String pic2 = "";
	private String pic3 = "";
	/**
	 * creatdate is raw text, with no date parsing or formatting in this class.
	 */
	private String creatdate = "";
	private String nickname = "";
	/**
	 * nickname and facepic default to empty strings like every other field, so missing values read
	 * as "".
	 */
	private String facepic = "";

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getGoodsid() { return goodsid; }
	public void setGoodsid(String goodsid) { this.goodsid = goodsid; }
	public String getUserid() { return userid; }
	public void setUserid(String userid) { this.userid = userid; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getPic1() { return pic1; }
	public void setPic1(String pic1) { this.pic1 = pic1; }
	public String getPic2() { return pic2; }
	public void setPic2(String pic2) { this.pic2 = pic2; }
	public String getPic3() { return pic3; }
	public void setPic3(String pic3) { this.pic3 = pic3; }
	public String getCreatdate() { return creatdate; }
	public void setCreatdate(String creatdate) { this.creatdate = creatdate; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getFacepic() { return facepic; }
	public void setFacepic(String facepic) { this.facepic = facepic; }
}
