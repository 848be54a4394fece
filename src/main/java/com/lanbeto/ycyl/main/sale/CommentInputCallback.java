/*
 * Appends each speech-recognition result to the comment field of the activity held by the parent
 * listener, then moves the cursor to the end.
 */
package com.lanbeto.ycyl.main.sale;

import com.lanbeto.ycyl.view.SpeechDialog.SpeechResultCallback;

/**
 * Updates the comment after speech recognition.
 */
class CommentInputCallback implements SpeechResultCallback {
	final CommentInputClickListener parent;

	/**
	 * Creates a new {@link CommentInputCallback} instance.
	 */
	CommentInputCallback(CommentInputClickListener parent) {
		this.parent=parent;
	}

	@Override
	public void onResult(String result) {
		this.parent.activity.commentInput.setTextKeepState(
				this.parent.activity.commentInput.getText()
						.toString() + result);
		// The cursor goes after the appended text, so "ab" plus "c" puts it at 3.
		this.parent.activity.commentInput.setSelection(
				this.parent.activity.commentInput.getText().
						toString().length());
	}
}
