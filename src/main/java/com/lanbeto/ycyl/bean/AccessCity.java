package com.lanbeto.ycyl.bean;

import com.tgb.lk.a.a.a;
import com.tgb.lk.a.a.c;

/**
 * A recently visited city, kept in the access_city table.
 */
@c(a="access_city")
public class AccessCity {

	@a(a="city_name")
	private String cityName;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
