/*
 * Holds the list of MainType categories under the field data.
 */
package com.lanbeto.ycyl.main.home.shops.model;

import java.util.List;

public class ClassifyData {

	private List<MainType> data;

	public List<MainType> getData() {
		return data;
	}
}
