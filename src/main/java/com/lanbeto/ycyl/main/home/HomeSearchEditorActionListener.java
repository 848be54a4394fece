/*
 * Starts a search with a fresh Intent when the keyboard's search action fires, and consumes that
 * event.
 */
package com.lanbeto.ycyl.main.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class HomeSearchEditorActionListener implements OnEditorActionListener {

	final HomeSearchActivity activity;

	HomeSearchEditorActionListener(HomeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.startSearch(new Intent());
			return true;
		}
		// Returning false for any other action leaves it to the editor's default handling.
		return false;
	}
}
