/*
 * Shows a long toast for each share result that ShareWithFriendsListener posts; for failures it
 * picks the text from the exception's simple class name.
 */
package com.lanbeto.ycyl.main.more;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 分享结果消息处理：1 失败，2 成功，3 取消
 */
class ShareWithFriendsHandler extends Handler {
	final ShareWithFriendsActivity activity;

	ShareWithFriendsHandler(ShareWithFriendsActivity outerClass) {
		activity = outerClass;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String errMsg = "分享失败";
			// 按异常类型给出提示
			if (msg.obj != null) {
				// Only the simple class name is compared, so a class with one of these names from
				// any package matches; any other exception, or a null obj, keeps the generic
				// failure text.
				String name = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(name)) {
					errMsg = "目前您未安装微信，需要安装微信才能使用";
				} else if ("WechatTimelineNotSupportedException".equals(name)) {
					errMsg = "目前您的微信版本过低，需要安装微信才能使用";
				} else if ("QQClientNotExistException".equals(name)) {
					errMsg = "QQ 没有安装，需要安装QQ才能使用！";
				}
			}
			Toast.makeText(activity, errMsg, Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
			break;
		case 3:
			Toast.makeText(activity, "分享取消", Toast.LENGTH_LONG).show();
			break;
		// Codes other than 1 to 3 are ignored and show no toast.
		default:
			break;
		}
	}
}
