/*
 * Extends Response with one int collected value, stored and read as given.
 */
package com.lanbeto.ycyl.bean;

public class Collection extends Response{
	private int collected;

	public int getCollected() {
		return collected;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}

}
