/*
 * Holds the list of RechargeItem records under the field data.
 */
package com.lanbeto.ycyl.main.more.model;

import java.util.List;

public class RechargeListResult {

	private List<RechargeItem> data;

	public List<RechargeItem> getData() {
		return data;
	}
}
