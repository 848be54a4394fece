/*
 * Holds a name and a list of DishContainDetailData rows, both exposed through getters only.
 */
package com.lanbeto.ycyl.main.model;

import java.util.List;

public class DishContainData {

	private String name;
	private List<DishContainDetailData> data;

	public String getName() {
		return name;
	}

	public List<DishContainDetailData> getData() {
		return data;
	}
}
