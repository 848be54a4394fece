/*
 * Serializable group-buy deal bean that extends ShopProduct with a summary, two separate ids, an
 * end time, suit text, an ms field, an int booking value and a zone name, all reached through
 * plain getters and setters.
 */
package com.lanbeto.ycyl.main.home.shops.model;

import java.io.Serializable;

public class Tuan extends ShopProduct implements Serializable {
	

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = -5706508690503486798L;
	String summary;
	/**
	 * id and tuan_id are separate fields, and neither setter updates the other.
	 */
	String id;
	/**
	 * The end time is an unparsed string, so any comparison with the current time needs parsing
	 * first.
	 */
	String tuan_end_time;
	String suit;
	String tuan_id;
	String ms;
	int reserve;
	String zonename;
	
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}

	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTuan_end_time() {
		return tuan_end_time;
	}
	public void setTuan_end_time(String tuan_end_time) {
		this.tuan_end_time = tuan_end_time;
	}
	public String getSuit() {
		return suit;
	}
	public void setSuit(String suit) {
		this.suit = suit;
	}
	public String getTuan_id() {
		return tuan_id;
	}
	public void setTuan_id(String tuan_id) {
		this.tuan_id = tuan_id;
	}
	public String getMs() {
		return ms;
	}
	public void setMs(String ms) {
		this.ms = ms;
	}
	public int getReserve() {
		return reserve;
	}
	public void setReserve(int reserve) {
		this.reserve = reserve;
	}
	public String getZonename() {
		return zonename;
	}
	public void setZonename(String zonename) {
		this.zonename = zonename;
	}
	
	
	
}
