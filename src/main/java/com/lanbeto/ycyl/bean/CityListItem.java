/*
 * Holds one city's zonecode, zonename and hot value. The class is annotated with "city_list" and
 * each field with its own string key, and values pass only through plain accessors.
 */
package com.lanbeto.ycyl.bean;

import com.tgb.lk.a.a.a;
import com.tgb.lk.a.a.c;

@c(a="city_list")
public class CityListItem {
	
	@a(a="city_id")
	private int zonecode;
	@a(a="city_name")
	private String zonename;
	@a(a="city_hot")
	private int hot;
	
	public int getZonecode() {
		return zonecode;
	}
	public void setZonecode(int zonecode) {
		this.zonecode = zonecode;
	}
	public String getZonename() {
		return zonename;
	}
	public void setZonename(String zonename) {
		this.zonename = zonename;
	}
	public int getHot() {
		return hot;
	}
	public void setHot(int hot) {
		this.hot = hot;
	}

}
