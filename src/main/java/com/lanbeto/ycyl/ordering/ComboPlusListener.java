/*
 * Adds one more unit of an already selected combo when its plus button is tapped, as long as the
 * selected count has not reached the combo's stock. It then updates the row's count, the adapter's
 * combo selection and the shared totals on AutoOrderingActivity.
 */
package com.lanbeto.ycyl.ordering;

import android.view.View;

import com.lanbeto.ycyl.main.home.shops.model.Combo;
import com.lanbeto.ycyl.ordering.model.Product;
import com.lanbeto.ycyl.util.NumberUtils;

class ComboPlusListener implements android.view.View.OnClickListener {

	final OrderListAdapter adapter;
	
	private final Combo combo;
	private final OrderListAdapter.ViewHolder holder;
	
	ComboPlusListener(OrderListAdapter adapter, Combo combo, OrderListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.combo = combo;
		this.holder = holder;
	}

	@Override
	public void onClick(View pV) {
		Product existProduct = adapter.comboProducts.get(combo.getId());
		int stock = Integer.valueOf(combo.getStock());
		// Stock 5 with 5 selected gives 0, so the tap does nothing. Stock 5 with 2 selected allows
		// a third.
		boolean couldAdd = stock - existProduct.getNum() != 0;
		if (couldAdd) {
			int newNum = existProduct.getNum() + 1;
			existProduct.setNum(newNum);
			holder.countButton.setText(newNum + "");
			
			adapter.comboProducts.put(combo.getId(), existProduct);
			
			AutoOrderingActivity.productCount += 1;
			AutoOrderingActivity.totalPrice = NumberUtils.addDecimal(AutoOrderingActivity.totalPrice, combo.getPrice());
			adapter.handler.sendEmptyMessage(9);
		}
	}

}
