/*
 * Read-only holder of an order's orderid and ordersn strings.
 */
package com.lanbeto.ycyl.ordering.model;

public class OrderInfoData {

	private String orderid;
	private String ordersn;

	public String getOrderid() {
		return orderid;
	}

	public String getOrdersn() {
		return ordersn;
	}
}
