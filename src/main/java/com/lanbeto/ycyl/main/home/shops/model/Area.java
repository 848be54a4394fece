/*
 * Holds one zone as a code and a name, both plain strings with getters and setters; Circle keeps a
 * list of these as its sub-zones.
 */
package com.lanbeto.ycyl.main.home.shops.model;

import java.io.Serializable;

public class Area implements Serializable {

	private static final long serialVersionUID = 1L;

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
