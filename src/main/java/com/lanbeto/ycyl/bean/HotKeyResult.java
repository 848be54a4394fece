/*
 * Server answer whose data field is a bare array of strings.
 */
package com.lanbeto.ycyl.bean;

public class HotKeyResult extends Response {

	private String[] data;

	public String[] getData() {
		return data;
	}
}
