package com.lanbeto.ycyl.ordering;

/**
 * When the product list reports a position, highlights and scrolls to the category whose stored
 * start index equals it; a position inside a section matches none and changes nothing.
 */
class ProductSelectListener implements OrderListAdapter.PositionCallback {
	final AutoOrderingActivity activity;

	ProductSelectListener(AutoOrderingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPositionSelected(int position) {
		for (int i = 0; i < activity.categories.size(); i++) {
			AutoOrderingActivity.CategoryItem2 item = activity.categories.get(i);
			if (item.position == position) {
				activity.categoryAdapter.setItemsWithSelection(activity.categories, i);
				activity.categoryList.setSelection(i);
			}
		}
	}
}
