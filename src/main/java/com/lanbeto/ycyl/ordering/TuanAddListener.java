/*
 * Adds a special-price item to the order when its add button is tapped, but only if the item still
 * allows reservation and its stock is not "0". The row then shows the count controls, and the
 * adapter's tuan selection gets an entry with a count of one. The shared totals on
 * AutoOrderingActivity grow.
 */
package com.lanbeto.ycyl.ordering;

import android.view.View;

import com.lanbeto.ycyl.main.home.shops.model.Tuan;
import com.lanbeto.ycyl.ordering.model.Product;
import com.lanbeto.ycyl.util.NumberUtils;

class TuanAddListener implements android.view.View.OnClickListener {

	final OrderListAdapter adapter;
	
	private final Tuan tuan;
	private final OrderListAdapter.ViewHolder holder;
	
	TuanAddListener(OrderListAdapter adapter, Tuan tuan, OrderListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.tuan = tuan;
		this.holder = holder;
	}

	@Override
	public void onClick(View pV) {
		// Reserve and stock are checked again at tap time. A stock of "0" or a reserve of 0 makes
		// the tap do nothing.
		boolean showTuan = tuan.getReserve() != 0 && !tuan.getStock().equals("0");
		if (showTuan) {
			holder.addLayout.setVisibility(View.VISIBLE);
			holder.addButton.setVisibility(View.GONE);
			
			// Type code 1 is the code that the commit step maps to the tuan list extra.
			adapter.tuanProducts.put(tuan.getId(), new Product(1, 1, tuan.getId(), tuan.getPrice(), tuan.getPname()));
			
			holder.countButton.setText("1");
			
			AutoOrderingActivity.productCount += 1;
			AutoOrderingActivity.totalPrice = NumberUtils.addDecimal(AutoOrderingActivity.totalPrice, tuan.getPrice());
			adapter.handler.sendEmptyMessage(9);
		}
	}

}
