/*
 * Read-only holder of a total count and a list of SaleItemData.
 */
package com.lanbeto.ycyl.main.sale.model;

import java.util.List;

public class SaleData {

	private int total;
	private List<SaleItemData> data;

	public int getTotal() {
		return total;
	}

	public List<SaleItemData> getData() {
		return data;
	}
}
