/*
 * Holds one string under data; CheckRechargeActivity requests this type when it creates a recharge
 * order.
 */
package com.lanbeto.ycyl.main.more.model;

public class DoRecharge {

	private String data;

	public String getData() {
		return data;
	}
}
