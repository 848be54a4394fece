/*
 * Serializable group of SingleProduct items under one kind name; both fields are exposed through
 * getters only.
 */
package com.lanbeto.ycyl.main.home.shops.model;

import java.io.Serializable;
import java.util.List;

public class SingleData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String kind_name;
	private List<SingleProduct> products;

	public String getKind_name() {
		return kind_name;
	}

	public List<SingleProduct> getProducts() {
		return products;
	}
}
