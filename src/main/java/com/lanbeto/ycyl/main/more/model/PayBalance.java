/*
 * Response subtype that adds a string array under the field data.
 */
package com.lanbeto.ycyl.main.more.model;

import com.lanbeto.ycyl.bean.Response;

public class PayBalance extends Response {

	private String[] data;

	public String[] getData() {
		return data;
	}
}
