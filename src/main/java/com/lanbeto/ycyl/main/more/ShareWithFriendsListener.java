/*
 * Forwards each ShareSDK share callback to the activity's handler as a message for
 * ShareWithFriendsHandler to show.
 */
package com.lanbeto.ycyl.main.more;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享结果回调：失败发送1(obj为异常)，成功发送2，取消发送3
 */
class ShareWithFriendsListener implements PlatformActionListener {
	final ShareWithFriendsActivity activity;

	ShareWithFriendsListener(ShareWithFriendsActivity outerClass) {
		activity = outerClass;
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// The Throwable travels in obj so the handler can choose its text by the exception's class
		// name.
		Message.obtain(activity.handler, 1, t).sendToTarget();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The platform is sent in obj, but the handler does not read it for code 2.
		Message.obtain(activity.handler, 2, platform).sendToTarget();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message.obtain(activity.handler, 3).sendToTarget();
	}
}
