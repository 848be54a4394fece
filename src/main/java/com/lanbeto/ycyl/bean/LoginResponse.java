/*
 * Server answer for login; data holds the user's LoginData.
 */
package com.lanbeto.ycyl.bean;

public class LoginResponse extends Response {

	private LoginData data;

	public LoginData getData() {
		return data;
	}
}
