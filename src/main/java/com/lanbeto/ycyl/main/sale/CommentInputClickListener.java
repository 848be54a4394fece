/*
 * Each click opens a speech dialog, and a CommentInputCallback holding this listener appends the
 * recognized text to the comment field of CommentSubmitActivity.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.view.SpeechDialog;

/**
 * Inputs the comment by speech recognition.
 */
class CommentInputClickListener implements View.OnClickListener {
	final CommentSubmitActivity activity;

	/**
	 * Creates a new {@link CommentInputClickListener} instance.
	 */
	CommentInputClickListener(CommentSubmitActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// A new dialog is built on every click, and the callback reaches the activity through this
		// listener's activity field.
		SpeechDialog speechDialog = new SpeechDialog(this.activity,
				R.style.speech_dialog, new CommentInputCallback(this));
     	speechDialog.getTitleText().setText(
				"请说出您的评价");
    	speechDialog.getContentText().setText("比如：服务态度不错");
    	speechDialog.getSpeechText().setText("正在评价...");
    	speechDialog.show();
	}
}
