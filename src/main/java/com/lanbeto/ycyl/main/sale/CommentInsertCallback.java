package com.lanbeto.ycyl.main.sale;

import android.widget.EditText;

import com.lanbeto.ycyl.view.SpeechDialog.SpeechResultCallback;

/**
 * Inserts speech into EditText field.
 */
class CommentInsertCallback implements SpeechResultCallback {
	final CommentInsertClickListener parent;
	private final EditText editText;

	/**
	 * Creates a new {@link CommentInsertCallback} instance.
	 */
	CommentInsertCallback(CommentInsertClickListener parent,
			EditText editText) {
		this.parent=parent;
		this.editText=editText;
	}

	/**
     * Sets the result to the speech field.
     *
     * @param result Result of speech recognition.
     */
	@Override
    public void onResult(String result) {
		// setTextKeepState appends the recognised text and keeps what was typed. The cursor is
		// then moved to the end.
		this.editText.setTextKeepState(
				this.editText.getText().
						toString() + result);
		this.editText.setSelection(
				this.editText.getText().
						toString().length());
    }
}
