/*
 * Holds one picture's image address and its hint text as a plain serializable value; both fields
 * stay null until the two-argument constructor or a setter fills them.
 */
package com.lanbeto.ycyl.main.model;

import java.io.Serializable;

/**
 * 画面图片信息
 */
public class PictureData implements Serializable {
	// 图片地址
	private String img_url = null;
	// 图片提示信息
	private String alt = null;

	/**
	 * 默认的构造函数
	 */
	public PictureData() {
	}

	/**
	 * 构造函数
	 * @param img_url 图片地址
	 * @param alt 提示信息
	 */
	public PictureData(String img_url, String alt) {
		super();
		this.img_url = img_url;
		this.alt = alt;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

}
