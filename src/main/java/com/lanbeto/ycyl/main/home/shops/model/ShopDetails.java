/*
 * Holds one ShopDetailData under the field data, with a getter only.
 */
package com.lanbeto.ycyl.main.home.shops.model;

public class ShopDetails {

	private ShopDetailData data;

	public ShopDetailData getData() {
		return data;
	}
}
