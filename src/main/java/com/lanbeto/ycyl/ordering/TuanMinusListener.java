/*
 * Takes one unit of a selected special-price item away when its minus button is tapped. It then
 * updates the adapter's tuan selection, the row's controls and the shared totals on
 * AutoOrderingActivity, and posts message 9 to the handler.
 */
package com.lanbeto.ycyl.ordering;

import android.view.View;

import com.lanbeto.ycyl.main.home.shops.model.Tuan;
import com.lanbeto.ycyl.ordering.model.Product;
import com.lanbeto.ycyl.util.NumberUtils;

class TuanMinusListener implements android.view.View.OnClickListener {

	final OrderListAdapter adapter;
	
	private final Tuan tuan;
	private final OrderListAdapter.ViewHolder holder;
	
	TuanMinusListener(OrderListAdapter adapter, Tuan tuan, OrderListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.tuan = tuan;
		this.holder = holder;
	}

	@Override
	public void onClick(View pV) {
		Product existProduct = adapter.tuanProducts.get(tuan.getId());
		int num = existProduct.getNum();
		num -= 1;
		// Going from 1 to 0 removes the item from the selection and brings back the add button.
		// From 2 the count becomes 1 and the item stays selected.
		if (num == 0) {
			holder.addLayout.setVisibility(View.GONE);
			holder.addButton.setVisibility(View.VISIBLE);
			
			adapter.tuanProducts.remove(tuan.getId());
		} else {
			existProduct.setNum(num);
			adapter.tuanProducts.put(tuan.getId(), existProduct);
			holder.countButton.setText(num + "");
		}
		// The item count and the price total drop by one unit in both branches.
		AutoOrderingActivity.productCount -= 1;
		AutoOrderingActivity.totalPrice = NumberUtils.subtractDecimal(AutoOrderingActivity.totalPrice, tuan.getPrice());
		adapter.handler.sendEmptyMessage(9);
	}

}
