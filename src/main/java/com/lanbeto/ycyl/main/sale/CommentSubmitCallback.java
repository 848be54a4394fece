package com.lanbeto.ycyl.main.sale;

import android.content.Intent;

import com.lanbeto.ycyl.util.RequestManager.ResultCallback;

/**
 * Handles the result of submitting the comment.
 */
class CommentSubmitCallback implements ResultCallback {
	final CommentSubmitClickListener parent;

	CommentSubmitCallback(CommentSubmitClickListener parent) {
		this.parent=parent;
	}

	@Override
	public void onError(String errCode) {
		// The error code is shown in the toast as it is.
		parent.activity.showToast(errCode);
    }

	/**
	 * Runs when success.
	 */
	@Override
	public void onSuccess(String result) {
		// Result code 1 is the success result for the caller, and the intent carries no extras.
		parent.activity.showToast(result);
		Intent intent = new Intent();
		parent.activity.setResult(1, intent);
		parent.activity.finish();
	}
	
	/**
	 * Runs when the submission is started.
	 */
	@Override
	public void onStart() {
	}
}
