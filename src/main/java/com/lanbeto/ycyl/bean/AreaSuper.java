/*
 * An area group: its zone code and name, and the list of child zones it contains.
 */
package com.lanbeto.ycyl.bean;

import java.util.List;

public class AreaSuper {

	private String zonecode;
	private String zonename;
	private List<Areachild> zones;

	public String getZonecode() {
		return zonecode;
	}

	public String getZonename() {
		return zonename;
	}

	public List<Areachild> getZones() {
		return zones;
	}
}
