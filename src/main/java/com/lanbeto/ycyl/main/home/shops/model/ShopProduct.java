package com.lanbeto.ycyl.main.home.shops.model;

import java.io.Serializable;

/**
 * Fields shared by the products of a shop. itemType, titleType and productType are not part of
 * the server's answer: the ordering list sets them to lay out its rows and section headers.
 */
public class ShopProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pname;
	private String price;
	private String orig_price;
	private String img_url;
	private String stock;
	private int itemType;
	private int titleType;
	private String productType;

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPrice() {
		return price;
	}

	public String getOrig_price() {
		return orig_price;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getStock() {
		return stock;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getTitleType() {
		return titleType;
	}

	public void setTitleType(int titleType) {
		this.titleType = titleType;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}
}
