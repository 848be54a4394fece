/*
 * Keeps a comment field within 150 characters and shows the count as "n/150" in a separate view,
 * counting the text with runs of spaces collapsed to one.
 */
package com.lanbeto.ycyl.main.sale;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Detects the length of a comment.
 */
class CommentLengthWatcher implements TextWatcher {
    /** Comment count view. */
    private final TextView countView;
    /** Comment text field. */
    private final EditText editText;

	final CommentsSubmitActivity activity;

	/**
	 * Creates a new {@link CommentLengthWatcher} instance.
	 */
	CommentLengthWatcher(CommentsSubmitActivity activity,
			TextView countView, EditText editText) {
		this.activity=activity;
		this.countView = countView;
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Because spaces are collapsed, "a   b" counts as 3, not 5.
		String editStr = s.toString().replaceAll(" +", " ");
		int count = editStr.length();
		StringBuilder sb = new StringBuilder();
		if (count <= 150) {
			sb.append(count).append("/150");
			this.countView.setText(sb.toString());
		} else {
		    // The raw text is cut at 150. setText then fires this watcher again, and it now sees
		    // at most 150 collapsed characters, so it updates the label.
		    s.delete(150,
		    		s.length());
		    this.editText.setText(s);
		    this.editText.setSelection(
		    		150);
		}
	}
}
