/*
 * Holds one order summary: state, pay_state, order_id, type, ordersn, shop fields, num, contact,
 * payable, creatime, catecode, ordername and reserve. Every field except reserve is a string,
 * including order_id, which OrderDetailsInfo keeps as an int. An instance is filled either through
 * the twelve-argument constructor or field by field through setters.
 */
package com.lanbeto.ycyl.bean;

public class OrderInfo {

	private String state;
	private String pay_state;
	private String order_id;
	private String type;
	private String ordersn;
	private String shop_id;
	private String shop_name;
	private String num;
	private String linker;
	private String telphone;
	private String payable;
	private String creatime;
	private String catecode;
	private String ordername;
	/**
	 * reserve is the only int field, so it reads 0 rather than null when unset, and 0 cannot be
	 * told apart from missing.
	 */
	private int reserve;
	
	public String getCatecode() {
		return catecode;
	}

	public void setCatecode(String catecode) {
		this.catecode = catecode;
	}

	public String getOrdername() {
		return ordername;
	}

	public void setOrdername(String ordername) {
		this.ordername = ordername;
	}

	/**
	 * Second accessor pair for the same ordername field. getOrderName and getOrdername always
	 * return the same value, and either setter overwrites what the other wrote.
	 */
	public String getOrderName() {
		return ordername;
	}

	public void setOrderName(String ordername) {
		this.ordername = ordername;
	}

	public int getReserve() {
		return reserve;
	}

	public void setReserve(int reserve) {
		this.reserve = reserve;
	}

	/**
	 * Leaves every string null and reserve at 0.
	 */
	public OrderInfo() {
		
	}
	
	/**
	 * Fills twelve fields. catecode, ordername and reserve are not parameters, so they stay null,
	 * null and 0 until their setters run.
	 */
	public OrderInfo(String state, String pay_state, String order_id,
			String type, String ordersn, String shop_id, String shop_name,
			String num, String linker, String telphone, String payable,
			String creatime) {
		super();
		this.state = state;
		this.pay_state = pay_state;
		this.order_id = order_id;
		this.type = type;
		this.ordersn = ordersn;
		this.shop_id = shop_id;
		this.shop_name = shop_name;
		this.num = num;
		this.linker = linker;
		this.telphone = telphone;
		this.payable = payable;
		this.creatime = creatime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPay_state() {
		return pay_state;
	}

	public void setPay_state(String pay_state) {
		this.pay_state = pay_state;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrdersn() {
		return ordersn;
	}

	public void setOrdersn(String ordersn) {
		this.ordersn = ordersn;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getLinker() {
		return linker;
	}

	public void setLinker(String linker) {
		this.linker = linker;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getPayable() {
		return payable;
	}

	public void setPayable(String payable) {
		this.payable = payable;
	}

	public String getCreatime() {
		return creatime;
	}

	public void setCreatime(String creatime) {
		this.creatime = creatime;
	}

}
