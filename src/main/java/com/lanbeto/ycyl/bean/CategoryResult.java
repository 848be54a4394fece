/*
 * Server answer for categories: the top-level category list and a check_size_sign string beside
 * it.
 */
package com.lanbeto.ycyl.bean;

import java.util.List;

public class CategoryResult extends Response {

	private String check_size_sign;
	private List<CategoryItemS> data;

	public String getCheck_size_sign() {
		return check_size_sign;
	}

	public List<CategoryItemS> getData() {
		return data;
	}
}
