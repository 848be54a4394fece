/*
 * Holds an account balance in a boxed Double field named data.
 */
package com.lanbeto.ycyl.main.more.model;

public class BalanceData {

	private Double data;

	public Double getData() {
		return data;
	}
}
