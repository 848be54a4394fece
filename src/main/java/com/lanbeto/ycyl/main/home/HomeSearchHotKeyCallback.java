/*
 * Request callback that fills the search screen's nine hot-key buttons. The flipper is hidden
 * while the request runs. It is then shown with child 0 on success, or with child 1 on an error or
 * too little data.
 */
package com.lanbeto.ycyl.main.home;

import android.view.View;

import com.lanbeto.ycyl.bean.HotKeyResult;
import com.lanbeto.ycyl.util.RequestManager;

class HomeSearchHotKeyCallback implements RequestManager.RequestCallback {

	final HomeSearchActivity activity;

	HomeSearchHotKeyCallback(HomeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.flipper.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onSuccess(Object obj) {
		// The data array needs at least nine entries; with fewer, or none, the error child
		// is shown instead.
		HotKeyResult result = (HotKeyResult) obj;
		if (result.getData() == null || result.getData().length < 9) {
			// onError is reused with null, so short data and request failures end in the same
			// visible state.
			onError(null);
			return;
		}
		// The whole array is kept in historyKeys, but only entries 0 to 8 are put on buttons, and
		// any extras are ignored.
		activity.historyKeys = result.getData();
		activity.hotKeyButton1.setText(activity.historyKeys[0]);
		activity.hotKeyButton2.setText(activity.historyKeys[1]);
		activity.hotKeyButton3.setText(activity.historyKeys[2]);
		activity.hotKeyButton4.setText(activity.historyKeys[3]);
		activity.hotKeyButton5.setText(activity.historyKeys[4]);
		activity.hotKeyButton6.setText(activity.historyKeys[5]);
		activity.hotKeyButton7.setText(activity.historyKeys[6]);
		activity.hotKeyButton8.setText(activity.historyKeys[7]);
		activity.hotKeyButton9.setText(activity.historyKeys[8]);
		activity.flipper.setVisibility(View.VISIBLE);
		// Child 0 shows the hot keys; onError shows child 1 instead.
		activity.flipper.setDisplayedChild(0);
	}

	@Override
	public void onError(String error) {
		// The flipper is made visible again here because onStart hid it.
		activity.flipper.setVisibility(View.VISIBLE);
		activity.flipper.setDisplayedChild(1);
	}
}
