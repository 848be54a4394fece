/*
 * Mutable holder for a shop's id, name, branch, address, distance and phone numbers, with a getter
 * and setter for each.
 */
package com.lanbeto.ycyl.main.feature.model;

public class FeatureDetailShopData {

	private String shop_id;
	private String shop_name;
	private String shop_branch;
	/**
	 * Spelled adderss, unlike address in FeatureDetailInfoData; the getter and setter follow that
	 * spelling.
	 */
	private String adderss;
	private int distance;
	private String[] tel;

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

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

	public String getAdderss() {
		return adderss;
	}

	public void setAdderss(String adderss) {
		this.adderss = adderss;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String[] getTel() {
		return tel;
	}

	/**
	 * The array is stored as given, not copied, so later changes to it show through.
	 */
	public void setTel(String[] tel) {
		this.tel = tel;
	}
}
