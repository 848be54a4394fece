/*
 * Adds a single product to the order when its add button is tapped. The row switches to the count
 * controls, and the adapter's single selection gets an entry with a count of one. The static item
 * count and total price on AutoOrderingActivity grow by one and by the price, and then message 9
 * goes to the handler.
 */
package com.lanbeto.ycyl.ordering;

import android.view.View;

import com.lanbeto.ycyl.main.home.shops.model.SingleProduct;
import com.lanbeto.ycyl.ordering.model.Product;
import com.lanbeto.ycyl.util.NumberUtils;

class SingleAddListener implements android.view.View.OnClickListener {

	final OrderListAdapter adapter;
	
	private final OrderListAdapter.ViewHolder holder;
	private final SingleProduct product;
	
	SingleAddListener(OrderListAdapter adapter, OrderListAdapter.ViewHolder holder, SingleProduct product) {
		this.adapter = adapter;
		this.holder = holder;
		this.product = product;
	}

	@Override
	public void onClick(View pV) {
		holder.addLayout.setVisibility(View.VISIBLE);
		holder.addButton.setVisibility(View.GONE);
		
		// Type code 2 is the code that the commit step maps to the single-product list extra.
		adapter.singleProducts.put(product.getId(), new Product(2, 1, product.getId(), product.getPrice(), product.getPname()));
		
		holder.countButton.setText("1");
		
		AutoOrderingActivity.productCount += 1;
		AutoOrderingActivity.totalPrice = NumberUtils.addDecimal(AutoOrderingActivity.totalPrice, product.getPrice());
		adapter.handler.sendEmptyMessage(9);
	}

}
