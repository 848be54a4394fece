/*
 * Turns the delayed messages posted by SplashActivity.checkFirstLaunch into navigation: what 1000
 * opens the main screen, 1001 opens the guide, and any other value is ignored.
 */
package com.lanbeto.ycyl.guid;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			activity.goToMain();
			break;
		case 1001:
			activity.goToGuide();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
