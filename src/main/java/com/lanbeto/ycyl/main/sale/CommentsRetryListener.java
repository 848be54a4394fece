package com.lanbeto.ycyl.main.sale;

import android.view.View;

/**
 * Retries to load comments.
 */
class CommentsRetryListener implements View.OnClickListener {
	final CommentsSubmitActivity activity;

	/**
	 * Creates a new {@link CommentsRetryListener}
	 * instance.
	 */
	CommentsRetryListener(CommentsSubmitActivity activity) {
		this.activity=activity;
	}

	/**
	 * Reloads comments.
	 */
	@Override
	public void onClick(View v) {
		// This calls loadComments again and resets no state here.
		this.activity.loadComments();
	}
}
