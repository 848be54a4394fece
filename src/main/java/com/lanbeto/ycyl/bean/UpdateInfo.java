/*
 * Server answer whose data is delivered as a single string.
 */
package com.lanbeto.ycyl.bean;

public class UpdateInfo extends Response {

	private String data;

	public String getData() {
		return data;
	}
}
