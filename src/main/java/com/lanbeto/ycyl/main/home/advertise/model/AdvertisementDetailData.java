/*
 * One advertisement: its image url plus a target string and a target_type string describing it.
 */
package com.lanbeto.ycyl.main.home.advertise.model;

public class AdvertisementDetailData {

	private String target_type;
	private String target;
	private String img_url;

	public String getTarget_type() {
		return target_type;
	}

	public String getTarget() {
		return target;
	}

	public String getImg_url() {
		return img_url;
	}
}
