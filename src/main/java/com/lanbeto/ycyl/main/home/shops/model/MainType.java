/*
 * Serializable top-level category: a name plus its list of TypeDetail subcategories, each carrying
 * an integer code.
 */
package com.lanbeto.ycyl.main.home.shops.model;

import java.io.Serializable;
import java.util.List;

public class MainType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cate_name;
	private List<TypeDetail> cates;

	public String getCate_name() {
		return cate_name;
	}

	public List<TypeDetail> getCates() {
		return cates;
	}
}
