/*
 * Feature list answer: the items in data and an int total beside them.
 */
package com.lanbeto.ycyl.main.feature.model;

import java.util.List;

public class FeatureData {

	private int total;
	private List<FeatureItemData> data;

	public int getTotal() {
		return total;
	}

	public List<FeatureItemData> getData() {
		return data;
	}
}
