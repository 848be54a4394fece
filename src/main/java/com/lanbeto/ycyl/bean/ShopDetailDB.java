/*
 * Mutable holder for one row of the viewed-shop history table, with a no-argument constructor and
 * a setter for every column, so a row can be filled one column at a time and read back through the
 * getters.
 */
package com.lanbeto.ycyl.bean;

/**
 * One row of the look_record_history table (the shops the user has viewed).
 */
public class ShopDetailDB {

	/**
	 * dbId is write-only: it has a setter but no getter, so nothing can read it back through this
	 * class.
	 */
	private int dbId;
	private String uid;
	private String name;
	private String shop_id;
	/**
	 * image_url and local_url are two separate strings that are set independently.
	 */
	private String image_url;
	private String address;
	/**
	 * tuan, combo, single, rate, distance and catecode are ints, while average is kept as a
	 * string.
	 */
	private int tuan;
	private int combo;
	private int single;
	private int rate;
	private String zonename;
	private String local_url;
	private int distance;
	private String average;
	private int catecode;

	public void setDbId(int dbId) {
		this.dbId = dbId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getTuan() {
		return tuan;
	}

	public void setTuan(int tuan) {
		this.tuan = tuan;
	}

	public int getCombo() {
		return combo;
	}

	public void setCombo(int combo) {
		this.combo = combo;
	}

	public int getSingle() {
		return single;
	}

	public void setSingle(int single) {
		this.single = single;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getZonename() {
		return zonename;
	}

	public void setZonename(String zonename) {
		this.zonename = zonename;
	}

	public String getLocal_url() {
		return local_url;
	}

	public void setLocal_url(String local_url) {
		this.local_url = local_url;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}

	public int getCatecode() {
		return catecode;
	}

	public void setCatecode(int catecode) {
		this.catecode = catecode;
	}
}
