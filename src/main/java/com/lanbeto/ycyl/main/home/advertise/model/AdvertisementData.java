/*
 * Advertisement answer whose data holds the list of advertisement entries.
 */
package com.lanbeto.ycyl.main.home.advertise.model;

import java.util.List;

public class AdvertisementData {

	private List<AdvertisementDetailData> data;

	public List<AdvertisementDetailData> getData() {
		return data;
	}
}
