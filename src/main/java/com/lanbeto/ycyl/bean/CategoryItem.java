/*
 * A sub-category with its code and name; grid cells show the name.
 */
package com.lanbeto.ycyl.bean;

public class CategoryItem {

	private int cate_code;
	private String cate_name;

	public int getCate_code() {
		return cate_code;
	}

	public String getCate_name() {
		return cate_name;
	}
}
