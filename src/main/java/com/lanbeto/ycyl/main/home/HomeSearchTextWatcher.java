/*
 * Enables the search icon whenever the search box holds at least one character and disables it
 * when the box is empty. The before and after callbacks do nothing.
 */
package com.lanbeto.ycyl.main.home;

import android.text.Editable;
import android.text.TextWatcher;

class HomeSearchTextWatcher implements TextWatcher {

	final HomeSearchActivity activity;

	HomeSearchTextWatcher(HomeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A single space counts as text, since the length is checked without trimming.
		if (s.toString().length() > 0) {
			activity.searchIcon.setEnabled(true);
		} else {
			activity.searchIcon.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
