/*
 * Server answer that carries the city list as its data.
 */
package com.lanbeto.ycyl.bean;

import java.util.List;

public class CityListResult extends Response {

	private List<CityListItem> data;

	public List<CityListItem> getData() {
		return data;
	}
}
