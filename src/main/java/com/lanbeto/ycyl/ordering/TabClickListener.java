/*
 * Handles a tap on a category tab. It records the tab as selected, scrolls the product list to the
 * position stored for that category, and paints the tapped tab grey. Last, it hands the tab items
 * back with the new index.
 */
package com.lanbeto.ycyl.ordering;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class TabClickListener implements android.view.View.OnClickListener {
	
	final AutoOrderingActivity.CategoryAdapter selection;
	
	private final int position;
	private final TextView tabView;
	
	TabClickListener(AutoOrderingActivity.CategoryAdapter selection, int position, TextView tabView) {
		this.selection = selection;
		this.position = position;
		this.tabView = tabView;
	}

	@Override
	public void onClick(View pV) {
		// The index is set first, so the later setItemsWithSelection call receives the new value.
		selection.selectedIndex = position;
		selection.activity.productList.setSelection(selection.activity.categories.get(position).position);
		tabView.setBackgroundColor(Color.parseColor("#d1d0d0"));
		selection.setItemsWithSelection(selection.items, selection.selectedIndex);
	}

}
