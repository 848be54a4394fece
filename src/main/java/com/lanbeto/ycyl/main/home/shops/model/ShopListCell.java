/*
 * Row model for a shop list, carrying the summary fields one cell shows: name, id, subtitle,
 * image, address, zone, distance, rating, average price, recommended dishes, booking flag, combo,
 * group-buy and takeaway text, coordinates and category code. Unlike ShopDetailData it does not
 * implement Serializable, so it cannot be passed as a Serializable Intent or Bundle extra.
 */
package com.lanbeto.ycyl.main.home.shops.model;

public class ShopListCell {
	String shop_name;//门店名
	/**
	 * An int id, whereas Combo, SingleProduct and Tuan use String ids.
	 */
	int shop_id;//门店ID
	String shop_branch;//门店子标题
	String img_url;//门店图片
	String address;//门店地址
	String zonename;//区域
	int distance;//距离
	float appraise;//评分
	/**
	 * Called avg_price here but capita_price in ShopDetailData, so mapping between the two must
	 * rename it.
	 */
	String avg_price;//人均价格
	String recommend;//推荐菜式
	int reserve;//是否可以预定
	/**
	 * combo, tuan and wai are single strings here, while ShopDetailData holds combo and tuan as
	 * typed lists.
	 */
	String combo;//套餐
	String tuan;//团购
	String wai;//外卖
	String lng;//经度
	String lat;//纬度
	String catecode;//商户类别code
	
	
	public String getCatecode() {
		return catecode;
	}
	public void setCatecode(String catecode) {
		this.catecode = catecode;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public int getShop_id() {
		return shop_id;
	}
	public void setShop_id(int shop_id) {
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
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public float getAppraise() {
		return appraise;
	}
	public void setAppraise(float appraise) {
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
	public int getReserve() {
		return reserve;
	}
	public void setReserve(int reserve) {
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
}
