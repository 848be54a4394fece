/*
 * Forwards each ShareSDK bind callback to the activity's handler as a message, so
 * ShareSettingHandler does the screen work; action and res are not passed on.
 */
package com.lanbeto.ycyl.main.more;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 绑定结果回调：失败发送0，成功发送1(obj为平台)，取消发送2
 */
class ShareSettingListener implements PlatformActionListener {
	final ShareSettingActivity activity;

	ShareSettingListener(ShareSettingActivity outerClass) {
		activity = outerClass;
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// The Throwable is dropped here, so the handler can only show a generic failure text.
		Message.obtain(activity.handler, 0).sendToTarget();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Message.obtain(activity.handler, 1, platform).sendToTarget();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message.obtain(activity.handler, 2).sendToTarget();
	}
}
