package com.lanbeto.ycyl;

import android.widget.Toast;

/**
 * Runnable that shows literal text as a short toast using BaseApp.appContext, without an activity.
 */
final class ToastTextRunnable implements Runnable {
	private final String text;

	ToastTextRunnable(String text) {
		this.text = text;
	}

	public void run() {
		Toast.makeText(BaseApp.appContext, this.text, Toast.LENGTH_SHORT).show();
	}
}
