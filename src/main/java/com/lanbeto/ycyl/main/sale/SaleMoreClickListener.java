package com.lanbeto.ycyl.main.sale;

import android.view.View;

/**
 * Opens the full detail page for the current sale.
 */
class SaleMoreClickListener implements View.OnClickListener {
	final SaleDetailActivity activity;

	/**
	 * Creates a new {@link SaleMoreClickListener} instance.
	 */
	SaleMoreClickListener(SaleDetailActivity activity) {
		this.activity=activity;
	}

	/**
	 * Shows the sale detail.
	 */
	@Override
	public void onClick(View v) {
		SaleMoreDetailActivity.launch(this.activity.activity,
				this.activity.saleDetail);
	}
}
