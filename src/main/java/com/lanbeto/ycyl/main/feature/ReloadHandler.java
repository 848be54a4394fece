/*
 * Calls pauseScrolling for every message, whatever its content; DetailLoadCallback calls
 * resumeScrolling after a detail loads successfully.
 */
package com.lanbeto.ycyl.main.feature;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理器：收到任意消息时调用 pauseScrolling()。
 */
class ReloadHandler extends Handler {

	final FeatureDetailActivity activity;

	ReloadHandler(FeatureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.pauseScrolling();
	}
}
