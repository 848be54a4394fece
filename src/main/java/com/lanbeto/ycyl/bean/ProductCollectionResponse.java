/*
 * Server answer whose data is the list of collected products.
 */
package com.lanbeto.ycyl.bean;

import java.util.List;

public class ProductCollectionResponse extends Response {

	private List<ProductCollection> data;

	public List<ProductCollection> getData() {
		return data;
	}
}
