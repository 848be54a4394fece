/*
 * Takes one unit of a selected single product away when its minus button is tapped. It then
 * updates the adapter's single selection, the row's controls and the shared totals on
 * AutoOrderingActivity, and posts message 9 to the adapter's handler.
 */
package com.lanbeto.ycyl.ordering;

import android.view.View;

import com.lanbeto.ycyl.main.home.shops.model.SingleProduct;
import com.lanbeto.ycyl.ordering.model.Product;
import com.lanbeto.ycyl.util.NumberUtils;

class SingleMinusListener implements android.view.View.OnClickListener {

	final OrderListAdapter adapter;
	
	private final SingleProduct product;
	private final OrderListAdapter.ViewHolder holder;
	
	SingleMinusListener(OrderListAdapter adapter, SingleProduct product, OrderListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.product = product;
		this.holder = holder;
	}

	@Override
	public void onClick(View pV) {
		Product existProduct = adapter.singleProducts.get(product.getId());
		int num = existProduct.getNum();
		num -= 1;
		// Going from 1 to 0 removes the entry and shows the add button again. From 4 the count
		// becomes 2 only after two taps, each one lowering the total by one price.
		if (num == 0) {
			holder.addLayout.setVisibility(View.GONE);
			holder.addButton.setVisibility(View.VISIBLE);
			
			adapter.singleProducts.remove(product.getId());
		} else {
			existProduct.setNum(num);
			adapter.singleProducts.put(product.getId(), existProduct);
			holder.countButton.setText(num + "");
		}
		
		// Both branches lower the totals, so the item count stays in step with the sum of the
		// selected counts.
		AutoOrderingActivity.productCount -= 1;
		AutoOrderingActivity.totalPrice = NumberUtils.subtractDecimal(AutoOrderingActivity.totalPrice, product.getPrice());
		adapter.handler.sendEmptyMessage(9);
	}

}
