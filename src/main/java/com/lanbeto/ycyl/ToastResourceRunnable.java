/*
 * Runnable that shows a string resource as a short toast using BaseApp.appContext, so no activity
 * is needed.
 */
package com.lanbeto.ycyl;

import android.widget.Toast;

final class ToastResourceRunnable implements Runnable {
	private final int resId;

	ToastResourceRunnable(int resId) {
		this.resId = resId;
	}

	public void run() {
		Toast.makeText(BaseApp.appContext, this.resId, Toast.LENGTH_SHORT).show();
	}
}
