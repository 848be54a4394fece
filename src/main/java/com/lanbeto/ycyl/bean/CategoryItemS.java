/*
 * A top-level category with its code and name, holding the sub-categories listed under it.
 */
package com.lanbeto.ycyl.bean;

import java.util.List;

public class CategoryItemS {

	private int cate_code;
	private String cate_name;
	private List<CategoryItem> cates;

	public int getCate_code() {
		return cate_code;
	}

	public String getCate_name() {
		return cate_name;
	}

	public List<CategoryItem> getCates() {
		return cates;
	}
}
