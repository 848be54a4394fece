/*
 * Serializable record of one shop branch: id, name, branch label, address, integer distance and an
 * array of phone numbers, readable only through getters. OtherBranch copies each of these six
 * fields from it.
 */
package com.lanbeto.ycyl.main.home.shops.model;

import java.io.Serializable;

public class Branch implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shop_id;
	private String shop_name;
	private String shop_branch;
	private String address;
	private int distance;
	private String[] tel;

	public String getShop_id() {
		return shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getShop_branch() {
		return shop_branch;
	}

	public String getAddress() {
		return address;
	}

	public int getDistance() {
		return distance;
	}

	public String[] getTel() {
		return tel;
	}
}
