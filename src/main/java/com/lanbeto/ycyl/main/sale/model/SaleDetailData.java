/*
 * Read-only holder whose data field holds one SaleDetailInfoData.
 */
package com.lanbeto.ycyl.main.sale.model;

public class SaleDetailData {

	private SaleDetailInfoData data;

	public SaleDetailInfoData getData() {
		return data;
	}
}
