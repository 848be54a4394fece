/*
 * Serializable product bean that only adds a String id to what ShopProduct already carries.
 */
package com.lanbeto.ycyl.main.home.shops.model;

import java.io.Serializable;

public class SingleProduct extends ShopProduct implements Serializable {

	private static final long serialVersionUID = -3281186817441393450L;
	
	String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
