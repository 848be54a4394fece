/*
 * Holds one feature item's full detail: product text and prices, order and stock figures, the
 * owning shop with its address, phones and coordinates, and lists of pictures and contained
 * dishes. Prices and counts such as order_cnt and stock are strings, while appraise is a float and
 * reserve and distance are ints.
 */
package com.lanbeto.ycyl.main.feature.model;

import com.lanbeto.ycyl.main.model.DishContainData;
import com.lanbeto.ycyl.main.model.PictureData;

import java.util.List;

public class FeatureDetailInfoData {

	private String id;
	private String pname;
	private String summary;
	private String price;
	private String orig_price;
	private String suit;
	private float appraise;
	private String order_cnt;
	private String stock;
	private int reserve;
	private String catecode;
	/**
	 * collected is the only field with a setter, so it is the one value that can change after the
	 * object is built.
	 */
	private String collected;
	private String shop_id;
	private String shop_name;
	private String shop_branch;
	private String address;
	private int distance;
	private String[] tel;
	/**
	 * lat and lng are strings, so they need parsing before use as numbers, unlike the int
	 * distance.
	 */
	private String lat;
	private String lng;
	private String detail;
	private List<PictureData> images;
	private List<DishContainData> contains;

	public String getId() {
		return id;
	}

	public String getPname() {
		return pname;
	}

	public String getSummary() {
		return summary;
	}

	public String getPrice() {
		return price;
	}

	public String getOrig_price() {
		return orig_price;
	}

	public String getSuit() {
		return suit;
	}

	public float getAppraise() {
		return appraise;
	}

	public String getOrder_cnt() {
		return order_cnt;
	}

	public String getStock() {
		return stock;
	}

	public int getReserve() {
		return reserve;
	}

	public String getCatecode() {
		return catecode;
	}

	public String getCollected() {
		return collected;
	}

	public void setCollected(String collected) {
		this.collected = collected;
	}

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

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getDetail() {
		return detail;
	}

	public List<PictureData> getImages() {
		return images;
	}

	public List<DishContainData> getContains() {
		return contains;
	}
}
