/*
 * Serializable subcategory inside a MainType: an integer code and a name, both exposed through
 * getters only.
 */
package com.lanbeto.ycyl.main.home.shops.model;

import java.io.Serializable;

public class TypeDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private int cate_code;
	private String cate_name;

	public int getCate_code() {
		return cate_code;
	}

	public String getCate_name() {
		return cate_name;
	}
}
