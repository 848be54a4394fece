package com.lanbeto.ycyl.bean;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * One step of a route shown in the sliding list: its point, text and kind.
 */
public class SlidingListViewItem {

	private GeoPoint gp;
	private String tip;
	private int type;

	public GeoPoint getGp() {
		return gp;
	}

	public void setGp(GeoPoint gp) {
		this.gp = gp;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
