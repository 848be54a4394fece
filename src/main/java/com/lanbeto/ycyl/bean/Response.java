package com.lanbeto.ycyl.bean;

/**
 * Fields every answer of the server carries: status 1 means success, and info holds the
 * server's message.
 */
public class Response {

	private int status;
	private String info;

	public int getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}
}
