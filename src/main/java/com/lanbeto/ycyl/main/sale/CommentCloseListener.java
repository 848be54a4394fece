package com.lanbeto.ycyl.main.sale;

import android.view.View;

/**
 * Closes the comment dialog.
 */
class CommentCloseListener implements View.OnClickListener {
	final CommentActivity activity;

	/**
	 * Creates a new {@link CommentCloseListener} instance.
	 */
	CommentCloseListener(CommentActivity activity) {
		this.activity=activity;
	}

	/**
	 * Closes the activity with result code 1.
	 */
	@Override
	public void onClick(View v) {
		// Result code 1 is set before finish() so that it reaches the caller.
		this.activity.setResult(1);
		this.activity.finish();
	}
}
