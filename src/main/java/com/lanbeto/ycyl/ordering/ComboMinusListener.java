/*
 * Takes one unit of a selected combo away when its minus button is tapped. It then updates the
 * adapter's combo selection, the row's controls and the shared totals on AutoOrderingActivity, and
 * posts message 9 to the adapter's handler.
 */
package com.lanbeto.ycyl.ordering;

import android.view.View;

import com.lanbeto.ycyl.main.home.shops.model.Combo;
import com.lanbeto.ycyl.ordering.model.Product;
import com.lanbeto.ycyl.util.NumberUtils;

class ComboMinusListener implements android.view.View.OnClickListener {

	final OrderListAdapter adapter;
	
	private final Combo combo;
	private final OrderListAdapter.ViewHolder holder;
	
	ComboMinusListener(OrderListAdapter adapter, Combo combo, OrderListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.combo = combo;
		this.holder = holder;
	}

	@Override
	public void onClick(View pV) {
		
		Product existProduct = adapter.comboProducts.get(combo.getId());
		int num = existProduct.getNum();
		num -= 1;
		// Going from 1 to 0 drops the entry and brings the add button back. From 3 the count
		// becomes 2 and the combo stays selected.
		if (num == 0) {
			holder.addLayout.setVisibility(View.GONE);
			holder.addButton.setVisibility(View.VISIBLE);
			
			adapter.comboProducts.remove(combo.getId());
		} else {
			existProduct.setNum(num);
			adapter.comboProducts.put(combo.getId(), existProduct);
			holder.countButton.setText(num + "");
		}
		
		// The totals shrink in both cases, by one item and one combo price.
		AutoOrderingActivity.productCount -= 1;
		AutoOrderingActivity.totalPrice = NumberUtils.subtractDecimal(AutoOrderingActivity.totalPrice, combo.getPrice());
		adapter.handler.sendEmptyMessage(9);
	}

}
