/*
 * Adds a combo to the order when its add button is tapped. The row switches to the count controls,
 * and the adapter's combo selection gets an entry with a count of one. The static item count and
 * total price on AutoOrderingActivity then grow by one and by the combo price.
 */
package com.lanbeto.ycyl.ordering;

import android.view.View;

import com.lanbeto.ycyl.main.home.shops.model.Combo;
import com.lanbeto.ycyl.ordering.model.Product;
import com.lanbeto.ycyl.util.NumberUtils;

class ComboAddListener implements android.view.View.OnClickListener {

	final OrderListAdapter adapter;
	
	private final OrderListAdapter.ViewHolder holder;
	private final Combo combo;
	
	ComboAddListener(OrderListAdapter adapter, OrderListAdapter.ViewHolder holder, Combo combo) {
		this.adapter = adapter;
		this.holder = holder;
		this.combo = combo;
	}

	@Override
	public void onClick(View pV) {
		holder.addLayout.setVisibility(View.VISIBLE);
		holder.addButton.setVisibility(View.GONE);
		
		// Type code 3 is the code that CommitOrderClickListener maps to the combo list extra.
		// Putting under the id replaces any older entry for the same combo.
		adapter.comboProducts.put(combo.getId(), new Product(3, 1, combo.getId(), combo.getPrice(), combo.getPname()));
		
		holder.countButton.setText("1");
		
		AutoOrderingActivity.productCount += 1;
		AutoOrderingActivity.totalPrice = NumberUtils.addDecimal(AutoOrderingActivity.totalPrice, combo.getPrice());
		// Message 9 tells the adapter's handler that the selection and totals changed.
		adapter.handler.sendEmptyMessage(9);
	}

}
