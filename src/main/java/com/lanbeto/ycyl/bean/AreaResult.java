/*
 * Server answer for the area list: the area groups plus a check_size_sign string beside them.
 */
package com.lanbeto.ycyl.bean;

import java.util.List;

public class AreaResult extends Response {

	private String check_size_sign;
	private List<AreaSuper> data;

	public String getCheck_size_sign() {
		return check_size_sign;
	}

	public List<AreaSuper> getData() {
		return data;
	}
}
