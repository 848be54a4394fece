/*
 * Serializable holder for one shop's detail page. Scalar facts such as address, rating, price and
 * coordinates sit beside lists of phone numbers, group-buy deals, single items, combos, nearby
 * shops, branches and storefront pictures. Every field is filled and read through plain getters
 * and setters with no checks, so any list that was never set stays null and callers must test it
 * before iterating. Values that look numeric, such as price, comment count and coordinates, are
 * kept as strings and must be parsed by whoever needs numbers.
 */
package com.lanbeto.ycyl.main.home.shops.model;

import com.lanbeto.ycyl.main.model.PictureData;

import java.io.Serializable;
import java.util.List;

public class ShopDetailData implements Serializable {

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = -2392265677068190505L;
	
	String address;//门店地址
	/**
	 * Stored as a float, unlike the string-typed price and count beside it.
	 */
	float appraise;//评价
	String capita_price;//人均价格
	/**
	 * Text rather than an int, so any arithmetic on it needs parsing first.
	 */
	String comment_cnt;//点评数量
	String content;//门店简介
	int distance;//附近门店距离
	String img_url;//门店图片
	/**
	 * Latitude and longitude are strings, so map or distance code must parse them, and
	 * Double.parseDouble throws NumberFormatException on an empty or malformed value.
	 */
	String lat;//纬度
	String lng;//经度
	int reserve;//预定
	String shop_branch;//门店子标题
	String shop_href;//门店网址
	String shop_name;//门店名
	/**
	 * Can hold several numbers; null until setTel is called.
	 */
	List<String> tel;//门店电话
	List<Tuan> tuan;//团购
	List<SingleData> single; //单品
	List<Combo> combo;//套餐
	List<AroundShop> around;//周边门店
	List<Branch> branch;//分店
	String catecode;//类别编码
	String zonename;//区域
	/**
	 * Collected state kept as a string, so checks compare text rather than a boolean.
	 */
	String collected;
    private List<PictureData> images=null;//门店门头

    

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<PictureData> getImages() {
		return images;
	}

	public void setImages(List<PictureData> images) {
		this.images = images;
	}

	public String getShop_href() {
		return shop_href;
	}

	public void setShop_href(String shop_href) {
		this.shop_href = shop_href;
	}

	public String getCatecode() {
		return catecode;
	}

	public void setCatecode(String catecode) {
		this.catecode = catecode;
	}

	public String getZonename() {
		return zonename;
	}

	public void setZonename(String zonename) {
		this.zonename = zonename;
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

	public String getCapita_price() {
		return capita_price;
	}

	public void setCapita_price(String capita_price) {
		this.capita_price = capita_price;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getReserve() {
		return reserve;
	}

	public void setReserve(int reserve) {
		this.reserve = reserve;
	}

	public float getAppraise() {
		return appraise;
	}

	public void setAppraise(float appraise) {
		this.appraise = appraise;
	}

	public String getComment_cnt() {
		return comment_cnt;
	}

	public void setComment_cnt(String comment_cnt) {
		this.comment_cnt = comment_cnt;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public List<String> getTel() {
		return tel;
	}

	public void setTel(List<String> tel) {
		this.tel = tel;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getCollected() {
		return collected;
	}

	public void setCollected(String collected) {
		this.collected = collected;
	}

	public List<SingleData> getSingle() {
		return single;
	}

	public void setSingle(List<SingleData> single) {
		this.single = single;
	}

	public List<Combo> getCombo() {
		return combo;
	}

	public void setCombo(List<Combo> combo) {
		this.combo = combo;
	}

	public List<Tuan> getTuan() {
		return tuan;
	}

	public void setTuan(List<Tuan> tuan) {
		this.tuan = tuan;
	}

	public List<AroundShop> getAround() {
		return around;
	}

	public void setAround(List<AroundShop> around) {
		this.around = around;
	}

	public List<Branch> getBranch() {
		return branch;
	}

	public void setBranch(List<Branch> branch) {
		this.branch = branch;
	}
	
	
	
}
