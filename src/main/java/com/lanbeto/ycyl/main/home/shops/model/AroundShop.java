/*
 * Plain serializable bean for one nearby shop: its name, branch subtitle, image URL and numeric
 * id, all set and read through getters and setters.
 */
package com.lanbeto.ycyl.main.home.shops.model;

import java.io.Serializable;

public class AroundShop implements Serializable {
	/**
	 * Fixed serialization id; changing it stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 2223547683684560325L;
	String shop_name;
	String shop_branch;
	String img_url;
	int shop_id;
	
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getShop_branch() {
		return shop_branch;
	}
	public void setShop_branch(String shop_branch) {
		this.shop_branch = shop_branch;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public int getShop_id() {
		return shop_id;
	}
	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}
	
}
