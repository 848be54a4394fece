/*
 * Serializable combo product bean that adds a summary, zone name, suit text and a string id to the
 * fields it inherits from ShopProduct.
 */
package com.lanbeto.ycyl.main.home.shops.model;

import java.io.Serializable;

public class Combo extends ShopProduct implements Serializable {
	
	private static final long serialVersionUID = -3057560294639761250L;
	String summary;
	String zonename;//区域
	String suit;
	/**
	 * A String id, unlike the int shop_id used by AroundShop and ShopListCell.
	 */
	String id;
	
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public String getZonename() {
		return zonename;
	}
	public void setZonename(String zonename) {
		this.zonename = zonename;
	}
	public String getSuit() {
		return suit;
	}
	public void setSuit(String suit) {
		this.suit = suit;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

}
