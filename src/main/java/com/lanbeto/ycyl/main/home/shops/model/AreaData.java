/*
 * Holds a list of Circle zones under the field data, with a getter only.
 */
package com.lanbeto.ycyl.main.home.shops.model;

import java.util.List;

public class AreaData {

	private List<Circle> data;

	public List<Circle> getData() {
		return data;
	}
}
