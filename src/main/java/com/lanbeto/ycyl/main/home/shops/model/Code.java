package com.lanbeto.ycyl.main.home.shops.model;

/**
 * A selected position in a two-level filter list: frist is the group, second the item in it.
 */
public class Code {

	private int frist;
	private int second;

	public int getFrist() {
		return frist;
	}

	public void setFrist(int frist) {
		this.frist = frist;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}
}
