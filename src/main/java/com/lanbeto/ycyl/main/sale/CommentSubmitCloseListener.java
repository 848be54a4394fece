package com.lanbeto.ycyl.main.sale;

import android.view.View;

/**
 * Closes the dialog.
 */
class CommentSubmitCloseListener implements View.OnClickListener {

	final CommentSubmitActivity activity;

	/**
	 * Creates a new {@link CommentSubmitCloseListener} instance.
	 */
	CommentSubmitCloseListener(CommentSubmitActivity activity) {
		this.activity=activity;
	}

	/**
	 * Closes the activity.
	 */
	@Override
	public void onClick(View view) {
		// This finishes without setting a result. The submit path sets result code 1.
		this.activity.finish();
	}
}
