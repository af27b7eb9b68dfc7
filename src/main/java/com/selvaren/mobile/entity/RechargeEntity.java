/*
 * Holds one record of String fields plus a double costNo stored beside the textual cost.
 */
package com.selvaren.mobile.entity;

/**
 * 一条充值记录
 */
public class RechargeEntity {
	private String id = "";
	private String order_code = "";
	private String order_status = "";
	private String cost = "";
	/**
	 * costNo and cost are set independently, and nothing here keeps them in step. As a double, 0.1
	 * + 0.2 gives 0.30000000000000004, so sums of costNo may need rounding before display.
	 */
	private double costNo;
	private String creat_date = "";

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getOrder_code() { return order_code; }
	public void setOrder_code(String order_code) { this.order_code = order_code; }
	public String getOrder_status() { return order_status; }
	public void setOrder_status(String order_status) { this.order_status = order_status; }
	public String getCost() { return cost; }
	public void setCost(String cost) { this.cost = cost; }
	public double getCostNo() { return costNo; }
	public void setCostNo(double costNo) { this.costNo = costNo; }
	public String getCreat_date() { return creat_date; }
	public void setCreat_date(String creat_date) { this.creat_date = creat_date; }
}
