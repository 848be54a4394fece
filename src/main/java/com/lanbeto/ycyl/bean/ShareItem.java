/*
 * Bundles what a share needs: the Activity to share from, the shop name and link, address, phone
 * numbers, image url and two coordinates, all fixed at construction and exposed only through
 * getters.
 */
package com.lanbeto.ycyl.bean;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

/**
 * What the share dialog shares: a shop or product with its link, address, phone numbers, image and
 * the coordinates the share carries.
 */
public class ShareItem {

	private Activity activity;
	private String shopName;
	private String shopUrl;
	private String address;
	private List<String> phone;
	private String imageUrl;
	private double lat;
	private double log;

	public ShareItem(Activity activity, String shopName, String shopUrl,
			String address, String[] phone, String imageUrl, double lat,
			double log) {
		this.activity = activity;
		this.shopName = shopName;
		this.shopUrl = shopUrl;
		this.address = address;
		// Arrays.asList wraps the array as a fixed-size list backed by it, so add or remove
		// throws, and a null phone array throws NullPointerException here.
		this.phone = Arrays.asList(phone);
		this.imageUrl = imageUrl;
		this.lat = lat;
		this.log = log;
	}

	public Activity getActivity() {
		return activity;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public String getAddress() {
		return address;
	}

	public List<String> getPhone() {
		return phone;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public double getLat() {
		return lat;
	}

	public double getLog() {
		return log;
	}
}
