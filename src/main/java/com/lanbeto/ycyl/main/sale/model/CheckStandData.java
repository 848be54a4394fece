/*
 * Read-only holder whose data field holds one OrderDetailsInfo.
 */
package com.lanbeto.ycyl.main.sale.model;

import com.lanbeto.ycyl.bean.OrderDetailsInfo;

public class CheckStandData {

	private OrderDetailsInfo data;

	public OrderDetailsInfo getData() {
		return data;
	}
}
