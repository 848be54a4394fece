/*
 * Adds one more unit of an already selected single product when its plus button is tapped, unless
 * the selected count has reached the product's stock. It then updates the row's count, the
 * adapter's single selection and the shared totals on AutoOrderingActivity.
 */
package com.lanbeto.ycyl.ordering;

import android.view.View;

import com.lanbeto.ycyl.main.home.shops.model.SingleProduct;
import com.lanbeto.ycyl.ordering.model.Product;
import com.lanbeto.ycyl.util.NumberUtils;

class SinglePlusListener implements android.view.View.OnClickListener {

	final OrderListAdapter adapter;
	
	private final SingleProduct product;
	private final OrderListAdapter.ViewHolder holder;
	
	SinglePlusListener(OrderListAdapter adapter, SingleProduct product, OrderListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.product = product;
		this.holder = holder;
	}

	@Override
	public void onClick(View pV) {
		Product existProduct = adapter.singleProducts.get(product.getId());
		int stock = Integer.valueOf(product.getStock());
		// With stock 4 and 4 selected the difference is 0, so nothing changes. With stock -9 the
		// difference is never 0 for a non-negative count, so adding is never blocked.
		boolean couldAdd = stock - existProduct.getNum() != 0;
		if (couldAdd) {
			int newNum = existProduct.getNum() + 1;
			existProduct.setNum(newNum);
			holder.countButton.setText(newNum + "");
			
			adapter.singleProducts.put(product.getId(), existProduct);
			
			AutoOrderingActivity.productCount += 1;
			AutoOrderingActivity.totalPrice = NumberUtils.addDecimal(AutoOrderingActivity.totalPrice, product.getPrice());
			adapter.handler.sendEmptyMessage(9);
		}
	}

}
