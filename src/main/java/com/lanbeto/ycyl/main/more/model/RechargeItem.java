/*
 * One recharge record with creation time, sName and money, all kept as strings.
 */
package com.lanbeto.ycyl.main.more.model;

public class RechargeItem {

	private String creatime;
	private String sName;
	private String money;

	public String getCreatime() {
		return creatime;
	}

	public String getsName() {
		return sName;
	}

	public String getMoney() {
		return money;
	}
}
