package com.lanbeto.ycyl.main.feature.model;

import android.text.TextUtils;

import java.io.Serializable;

public class FeatureItemData implements Serializable {

	private static final long serialVersionUID = -352050307746494697L;
	private int id;
	private String pname;
	private String img_url;
	private String price;
	private String orig_price;
	private int distance;
	private String summary;
	private String zonename;
	private String suit;
	private int reserve;

	public FeatureItemData() {
	}

	public FeatureItemData(String id, String pname, String summary,
			String img_url, String price, String orig_price, String suit,
			String zonename) {
		if (TextUtils.isEmpty(id)) {
			this.id = -1;
		} else {
			this.id = Integer.parseInt(id);
		}
		this.pname = pname;
		this.summary = summary;
		this.img_url = img_url;
		this.price = price;
		this.orig_price = orig_price;
		this.suit = suit;
		this.zonename = zonename;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the pname
	 */
	public String getPname() {
		return pname;
	}

	/**
	 * @param pname
	 *            the pname to set
	 */
	public void setPname(String pname) {
		this.pname = pname;
	}

	/**
	 * @return the img_url
	 */
	public String getImg_url() {
		return img_url;
	}

	/**
	 * @param img_url
	 *            the img_url to set
	 */
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return the orig_price
	 */
	public String getOrig_price() {
		return orig_price;
	}

	/**
	 * @param orig_price
	 *            the orig_price to set
	 */
	public void setOrig_price(String orig_price) {
		this.orig_price = orig_price;
	}

	/**
	 * @return the distance
	 */
	public int getDistance() {
		return distance;
	}

	/**
	 * @param distance
	 *            the distance to set
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * @param summary
	 *            the summary to set
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * @return the zonename
	 */
	public String getZonename() {
		return zonename;
	}

	/**
	 * @param zonename
	 *            the zonename to set
	 */
	public void setZonename(String zonename) {
		this.zonename = zonename;
	}

	/**
	 * @return the suit
	 */
	public String getSuit() {
		return suit;
	}

	/**
	 * @param suit
	 *            the suit to set
	 */
	public void setSuit(String suit) {
		this.suit = suit;
	}

	/**
	 * @return the reserve
	 */
	public int getReserve() {
		return reserve;
	}

	/**
	 * @param reserve
	 *            the reserve to set
	 */
	public void setReserve(int reserve) {
		this.reserve = reserve;
	}

}
