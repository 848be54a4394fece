/*
 * Read-only holder whose data field is a list of ProductItemData.
 */
package com.lanbeto.ycyl.main.sale.model;

import java.util.List;

public class ProductListResult {

	private List<ProductItemData> data;

	public List<ProductItemData> getData() {
		return data;
	}
}
