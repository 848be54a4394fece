/*
 * Fixed lookup from order status codes, as strings, to display labels; codes without an entry,
 * such as "1", return null.
 */
package com.lanbeto.ycyl.config;

import java.util.HashMap;

class OrderStatusMap extends HashMap<String, String> {
	OrderStatusMap() {
		this.put ("0", "待审核");
		this.put ("2", "已审核");
		this.put ("3", "已消费");
		this.put ("4", "用户已评价");
		this.put ("5", "商户已评价");
		this.put ("9", "双方已评价");
		this.put ("99", "已取消");
	}
}
