/*
 * Holds one entry of the recommended daily report detail as a plain mutable bean with thirteen
 * fields, three constructors and a getter and setter for each field. Nothing here checks or
 * converts values: price, orig_price, enough_num and recomdate stay as the strings given, while
 * pid, reserve, promo and distance are ints.
 */
package com.lanbeto.ycyl.main.mine.model;

/**
 * 推荐日报 详情
 */
public class RecommendedDailyDetailData {
	
	/**
	 * Any field a constructor does not set keeps these defaults, 0 for ints and null for strings,
	 * so code reading a partly built instance must cope with null strings.
	 */
	private int pid = 0;
	
	private String pname = null;
	
	private String img_url = null;
	
	/**
	 * Prices are stored as text, so any comparison or arithmetic needs the caller to parse them
	 * first.
	 */
	private String price = null;
	
	private String orig_price = null;
	
	private String summary = null;  //摘要
	
	private int reserve = 0;
	
	private int promo = 0;   //促销类型
	
	private String enough_num = null;
	
	private String shop_name = null;
	
	private String zonename = null;
	
	private int distance = 0;
	
	private String recomdate = null;

	
	public RecommendedDailyDetailData() {
		super();
	}

	

	/**
	 * Copies each argument into the field of the same name, one to one. Several neighbouring
	 * arguments share a type, so two of them passed in swapped order would still compile without
	 * error.
	 */
	public RecommendedDailyDetailData(int pid, String pname, String img_url,
			String price, String orig_price, String summary, int reserve,
			int promo, String enough_num, String shop_name, String zonename,
			int distance, String recomdate) {
		super();
		this.pid = pid;
		this.pname = pname;
		this.img_url = img_url;
		this.price = price;
		this.orig_price = orig_price;
		this.summary = summary;
		this.reserve = reserve;
		this.promo = promo;
		this.enough_num = enough_num;
		this.shop_name = shop_name;
		this.zonename = zonename;
		this.distance = distance;
		this.recomdate = recomdate;
	}



	/**
	 * Fills only pname, price, orig_price and summary. pid, reserve, promo and distance stay 0,
	 * and every other string field stays null.
	 */
	public RecommendedDailyDetailData(String pname, String price, String orig_price,
			String summary) {
		super();
		this.pname = pname;
		this.price = price;
		this.orig_price = orig_price;
		this.summary = summary;
	}
	


	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	
	 
	public String getOrig_price() {
		return orig_price;
	}



	public void setOrig_price(String orig_price) {
		this.orig_price = orig_price;
	}



	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getReserve() {
		return reserve;
	}

	public void setReserve(int reserve) {
		this.reserve = reserve;
	}

	public int getPromo() {
		return promo;
	}

	public void setPromo(int promo) {
		this.promo = promo;
	}

	public String getEnough_num() {
		return enough_num;
	}

	public void setEnough_num(String enough_num) {
		this.enough_num = enough_num;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getZonename() {
		return zonename;
	}

	public void setZonename(String zonename) {
		this.zonename = zonename;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getRecomdate() {
		return recomdate;
	}

	public void setRecomdate(String recomdate) {
		this.recomdate = recomdate;
	}
	
	
	
}
