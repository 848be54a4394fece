/*
 * Handles the result of the collect-toggle request sent by SaleShareHandler. It stores the
 * server's collected value on the sale detail, flips the activity's collected flag, swaps the
 * collect button image and shows a toast; on error it only shows the error text.
 */
package com.lanbeto.ycyl.main.sale;

import com.baidu.mobstat.StatService;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Collection;
import com.lanbeto.ycyl.util.RequestManager.RequestCallback;

class SaleCollectCallback implements RequestCallback {
	final SaleShareHandler parent;

	/**
	 * Creates a new {@link SaleCollectCallback} instance.
	 */
	SaleCollectCallback(SaleShareHandler parent) {
		this.parent=parent;
	}

	/**
	 * Shows an error message.
	 *
	 * @param dataString Error message returned
	 */
	@Override
	public void onError(String dataString) {
		BaseApp.getInstance().showShortToast(dataString);
    }

	/**
	 * Runs before the request starts.
	 */
	@Override
	public void onStart() {
	}

	/**
	 * Toggles the collected state from what is loaded.
	 *
	 * @param colactObj Collection object.
	 */
	@Override
	public void onSuccess(Object colactObj) {
        // SaleShareHandler later puts this stored value after "id=" in the delete URL.
        this.parent.activity.saleDetail
        		.setCollected(String
						.valueOf(((Collection) colactObj)
								.getCollected()));
        // The new flag is the old one inverted, not read from the response. SaleShareHandler chose
        // between add and delete from that same old value.
        if (this.parent.activity.collected) {
        	this.parent.activity.collected = false;
        	this.parent.activity.titleView.collectButton.
        			setBackgroundResource(
							R.drawable.title_bt_collect_select);
        	BaseApp.getInstance().showShortToast(
					R.string.cancle_collection_success);
        } else {
        	this.parent.activity.collected = true;
        	BaseApp.getInstance().showShortToast(R.string.collection_success);
        	this.parent.activity.titleView.collectButton
					.setBackgroundResource(
							R.drawable.is_collected);
        	// The statistics event is logged only when the sale becomes collected.
        	StatService.onEvent(this.parent.activity,
					"collect_t",
					this.parent.activity.getResources()
							.getString(
							R.string.b_t_collect), 1);
        }
    }
}
