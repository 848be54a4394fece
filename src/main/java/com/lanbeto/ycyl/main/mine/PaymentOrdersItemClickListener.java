/*
 * Opens the order details screen for the tapped list row, passing the adapter's item id as a
 * string extra.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 订单列表条目点击事件
 */
class PaymentOrdersItemClickListener implements AdapterView.OnItemClickListener {
	//支付订单
	final PaymentOrders orders;

	PaymentOrdersItemClickListener(PaymentOrders paymentOrders) {
		orders = paymentOrders;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		// The position is reduced by one before the lookup, so row 1 maps to adapter item 0.
		String orderId = String.valueOf(orders.adapter.getItemId(position - 1));
		Intent intent = new Intent(orders, OrderDetails.class);
		intent.putExtra("orderid", orderId);
		orders.startActivity(intent);
	}
}
