/*
 * Read-only holder of the two strings pcid and pname.
 */
package com.lanbeto.ycyl.main.sale.model;

public class ProductItemData {

	private String pcid;
	private String pname;

	public String getPcid() {
		return pcid;
	}

	public String getPname() {
		return pname;
	}
}
