package com.lanbeto.ycyl.ordering;

import android.view.View;
import android.widget.AdapterView;

/**
 * Scrolls the product list to the first row of the clicked category, using the start index
 * populateProducts stored in each CategoryItem2.
 */
class CategoryClickListener implements AdapterView.OnItemClickListener {
	final AutoOrderingActivity activity;

	CategoryClickListener(AutoOrderingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.productList.setSelection(activity.categories.get(position).position);
	}
}
