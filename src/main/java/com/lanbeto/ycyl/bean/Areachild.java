/*
 * A single zone inside an area group, holding its code and the name SubAreaAdapter shows in each
 * row.
 */
package com.lanbeto.ycyl.bean;

public class Areachild {

	private String zonecode;
	private String zonename;

	public String getZonecode() {
		return zonecode;
	}

	public void setZonecode(String zonecode) {
		this.zonecode = zonecode;
	}

	public String getZonename() {
		return zonename;
	}

	public void setZonename(String zonename) {
		this.zonename = zonename;
	}
}
