/*
 * Holds a list of ShopListCell items under data together with an integer total.
 */
package com.lanbeto.ycyl.main.home.shops.model;

import java.util.List;

public class ShopListData {

	private int total;
	private List<ShopListCell> data;

	public int getTotal() {
		return total;
	}

	public List<ShopListCell> getData() {
		return data;
	}
}
