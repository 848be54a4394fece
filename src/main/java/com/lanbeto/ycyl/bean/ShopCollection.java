/*
 * Holds one shop entry of a collection list. It has id and shop_id, name, branch, image, address,
 * zonename, distance, appraise, avg_price, the strings recommend, reserve, combo, tuan and wai,
 * catecode and a click marker. The fifteen-argument constructor fills the data fields, while
 * catecode and click are reached only through setters. distance is an int and appraise a double,
 * so both read zero rather than null when unset.
 */
package com.lanbeto.ycyl.bean;

public class ShopCollection {
	private String id;
	private String shop_id;
	private String shop_name;
	private String shop_branch;
	private String img_url;
	private String address;
	private String zonename;
	private int distance;
	private double appraise;
	private String avg_price;
	private String recommend;
	private String reserve;
	private String combo;
	private String tuan;
	private String wai;
	private String catecode;
	/**
	 * click starts false on every instance and neither constructor sets it, so only setClick
	 * changes it.
	 */
	private boolean click=false;
	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}


	/**
	 * Leaves strings null, distance and appraise at zero and click false.
	 */
	public ShopCollection() {
	}
	/**
	 * Copies fifteen arguments in order. catecode is not a parameter and stays null, and click
	 * keeps its initial false.
	 */
	public ShopCollection(String id, String shop_id, String shop_name,
			String shop_branch, String img_url, String address, String zonename,
			int distance, double appraise, String avg_price, String recommend,
			String reserve, String combo, String tuan, String wai) {
		super();
		this.id = id;
		this.shop_id = shop_id;
		this.shop_name = shop_name;
		this.shop_branch = shop_branch;
		this.img_url = img_url;
		this.address = address;
		this.zonename = zonename;
		this.distance = distance;
		this.appraise = appraise;
		this.avg_price = avg_price;
		this.recommend = recommend;
		this.reserve = reserve;
		this.combo = combo;
		this.tuan = tuan;
		this.wai = wai;
	}
	/**
	 * id and shop_id are separate strings passed first and second to the constructor, so swapping
	 * them still compiles.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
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
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getZonename() {
		return zonename;
	}
	public void setZonename(String zonename) {
		this.zonename = zonename;
	}
	/**
	 * An unset distance reads 0, so a zero distance cannot be told apart from a missing one.
	 */
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	/**
	 * appraise is the only double field, and like distance it reads 0.0 when never set.
	 */
	public double getAppraise() {
		return appraise;
	}
	public void setAppraise(double appraise) {
		this.appraise = appraise;
	}
	public String getAvg_price() {
		return avg_price;
	}
	public void setAvg_price(String avg_price) {
		this.avg_price = avg_price;
	}
	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public String getReserve() {
		return reserve;
	}
	public void setReserve(String reserve) {
		this.reserve = reserve;
	}
	public String getCombo() {
		return combo;
	}
	public void setCombo(String combo) {
		this.combo = combo;
	}
	public String getTuan() {
		return tuan;
	}
	public void setTuan(String tuan) {
		this.tuan = tuan;
	}
	public String getWai() {
		return wai;
	}
	public void setWai(String wai) {
		this.wai = wai;
	}
	public String getCatecode() {
		return catecode;
	}
	public void setCatecode(String catecode) {
		this.catecode = catecode;
	}
}
