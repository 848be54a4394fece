/*
 * Serializable zone with a code, a name and a list of Area sub-zones, so Circle and Area form a
 * two-level zone tree; the code has no setter.
 */
package com.lanbeto.ycyl.main.home.shops.model;

import java.io.Serializable;
import java.util.List;

public class Circle implements Serializable {

	private static final long serialVersionUID = 1L;

	private String zonecode;
	private String zonename;
	private List<Area> zones;

	public String getZonecode() {
		return zonecode;
	}

	public String getZonename() {
		return zonename;
	}

	public void setZonename(String zonename) {
		this.zonename = zonename;
	}

	public List<Area> getZones() {
		return zones;
	}

	public void setZones(List<Area> zones) {
		this.zones = zones;
	}
}
