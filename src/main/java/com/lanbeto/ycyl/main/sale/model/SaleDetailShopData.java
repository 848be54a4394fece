/*
 * Read-only shop record with id, name, branch, adderss, an int distance and a tel array. It is
 * Serializable with a fixed serialVersionUID, so the serialized form does not depend on a computed
 * class hash.
 */
package com.lanbeto.ycyl.main.sale.model;

import java.io.Serializable;

public class SaleDetailShopData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shop_id;
	private String shop_name;
	private String shop_branch;
	private String adderss;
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

	public String getAdderss() {
		return adderss;
	}

	public int getDistance() {
		return distance;
	}

	public String[] getTel() {
		return tel;
	}
}
