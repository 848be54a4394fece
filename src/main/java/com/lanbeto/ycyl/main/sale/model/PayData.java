/*
 * Read-only holder whose data field is an array of strings.
 */
package com.lanbeto.ycyl.main.sale.model;

public class PayData {

	private String[] data;

	public String[] getData() {
		return data;
	}
}
