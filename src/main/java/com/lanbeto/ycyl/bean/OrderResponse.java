/*
 * Server answer for orders: a list of OrderInfo items plus the total as text.
 */
package com.lanbeto.ycyl.bean;

import java.util.List;

public class OrderResponse extends Response {

	private String total;
	private List<OrderInfo> data;

	public String getTotal() {
		return total;
	}

	public List<OrderInfo> getData() {
		return data;
	}
}
