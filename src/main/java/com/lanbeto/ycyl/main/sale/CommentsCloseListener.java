package com.lanbeto.ycyl.main.sale;

import android.view.View;

/**
 * Closes the activity.
 */
class CommentsCloseListener implements View.OnClickListener {
	final CommentsSubmitActivity activity;

	/**
	 * Creates a new {@link CommentsCloseListener} instance.
	 */
	CommentsCloseListener(CommentsSubmitActivity activity) {
		this.activity=activity;
	}

	/**
	 * Closes the activity.
	 */
	@Override
    public void onClick(View v) {
        // This finishes without a result, so the caller does not receive the 998 success code.
        this.activity.finish();
    }
}
