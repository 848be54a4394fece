/*
 * Adds one more unit of an already selected special-price item when its plus button is tapped,
 * unless the selected count has reached the item's stock. It then updates the row's count, the
 * adapter's tuan selection and the shared totals on AutoOrderingActivity.
 */
package com.lanbeto.ycyl.ordering;

import android.view.View;

import com.lanbeto.ycyl.main.home.shops.model.Tuan;
import com.lanbeto.ycyl.ordering.model.Product;
import com.lanbeto.ycyl.util.NumberUtils;

class TuanPlusListener implements android.view.View.OnClickListener {

	final OrderListAdapter adapter;
	
	private final Tuan tuan;
	private final OrderListAdapter.ViewHolder holder;
	
	TuanPlusListener(OrderListAdapter adapter, Tuan tuan, OrderListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.tuan = tuan;
		this.holder = holder;
	}

	@Override
	public void onClick(View pV) {
		Product existProduct = adapter.tuanProducts.get(tuan.getId());
		int stock = Integer.valueOf(tuan.getStock());
		// Stock 2 with 2 selected gives 0, so the tap is ignored. Stock 2 with 1 selected raises
		// the count to 2.
		boolean couldAdd = stock - existProduct.getNum() != 0;
		if (couldAdd) {
			int newNum = existProduct.getNum() + 1;
			existProduct.setNum(newNum);
			holder.countButton.setText(newNum + "");
			
			adapter.tuanProducts.put(tuan.getId(), existProduct);
			
			AutoOrderingActivity.productCount += 1;
			AutoOrderingActivity.totalPrice = NumberUtils.addDecimal(AutoOrderingActivity.totalPrice, tuan.getPrice());
			adapter.handler.sendEmptyMessage(9);
		}
	}

}
