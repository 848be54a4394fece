/*
 * Holds one line of a dish list as strings: product name, quantity, price and total price; only
 * the name and quantity have setters.
 */
package com.lanbeto.ycyl.main.model;

public class DishContainDetailData {

	private String pname;
	private String num;
	private String price;
	private String total_price;

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public String getTotal_price() {
		return total_price;
	}
}
