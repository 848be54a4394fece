/*
 * Turns the bind results that ShareSettingListener posts into screen updates. Each message first
 * dismisses the activity's loading dialog if there is one, then shows a short toast. On success it
 * also writes the bound user name into the status TextView of the matching platform.
 */
package com.lanbeto.ycyl.main.more;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.lanbeto.ycyl.BaseApp;

/**
 * 绑定结果消息处理：0 失败，1 成功，2 取消
 */
class ShareSettingHandler extends Handler {
	final ShareSettingActivity activity;

	ShareSettingHandler(ShareSettingActivity outerClass) {
		activity = outerClass;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			BaseApp.getInstance().showShortToast("绑定失败");
			break;
		case 1:
			// For what 1, ShareSettingListener puts the Platform in obj, so this cast relies on
			// messages of that code coming from that listener.
			Platform platform = (Platform) msg.obj;
			TextView status = null;
			if (platform.getName().equals(QZone.NAME)) {
				status = activity.qqStatus;
			} else if (platform.getName().equals(SinaWeibo.NAME)) {
				status = activity.sinaWeiboStatus;
			} else if (platform.getName().equals(TencentWeibo.NAME)) {
				status = activity.tencentWeiboStatus;
			} else if (platform.getName().equals(Renren.NAME)) {
				status = activity.renrenStatus;
			}
			// A platform other than QZone, SinaWeibo, TencentWeibo or Renren leaves status null,
			// so only the success toast is shown and no status text changes.
			if (status != null) {
				status.setText(platform.getDb().getUserName());
			}
			BaseApp.getInstance().showShortToast("绑定成功");
			break;
		case 2:
			BaseApp.getInstance().showShortToast("取消绑定");
			break;
		// Any other code still dismisses the loading dialog above but shows no toast.
		default:
			break;
		}
	}
}
