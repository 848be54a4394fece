/*
 * Opens a speech dialog for a CommentsSubmitActivity and sends the recognized text into the one
 * EditText given at construction, so each comment row can have its own listener and target field.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;
import android.widget.EditText;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.view.SpeechDialog;

/**
 * Inserts speech into EditText field.
 */
class CommentInsertClickListener implements View.OnClickListener {
	final CommentsSubmitActivity activity;
	private final EditText editText;

	/**
	 * Creates a new {@link CommentInsertClickListener} instance.
	 */
	CommentInsertClickListener(CommentsSubmitActivity activity,
			EditText editText) {
		this.activity=activity;
		this.editText=editText;
	}

	/**
	 * Runs when the microphone button is clicked.
	 */
	@Override
	public void onClick(View v) {
		// The callback gets this same EditText, so results land in the field this listener was
		// built for.
		SpeechDialog speechDialog = new SpeechDialog(this.activity,
				R.style.speech_dialog, new CommentInsertCallback(
						this, this.editText));
		speechDialog.getTitleText().setText(
				"请说出您的评价");
		speechDialog.getContentText().setText("比如：服务态度不错");
		speechDialog.getSpeechText().setText("正在评价...");
		speechDialog.show();
	}
}
