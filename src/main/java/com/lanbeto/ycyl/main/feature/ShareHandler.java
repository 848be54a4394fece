/*
 * Handles share results and the collect toggle. Codes 1, 2 and 3 show failure, success and cancel
 * toasts, with a statistics event only on success. Code 0 requests removal of the stored
 * collection id when the item is collected, or otherwise an add built from the user id and detail
 * id; CollectionCallback flips the state only when the server answers. Other codes are ignored.
 */
package com.lanbeto.ycyl.main.feature;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Collection;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * 分享、收藏消息处理器。
 * <p>
 * 处理分享成功、失败、取消消息，并发起收藏添加/移除请求。
 * </p>
 */
class ShareHandler extends Handler {

	final FeatureDetailActivity activity;

	ShareHandler(FeatureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
				StatService.onEvent(activity, "share_c",
						activity.getResources().getString(R.string.b_c_share), 1);
				break;
			case 3:
				Toast.makeText(activity, "分享取消", Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
				break;
			case 0:
				String url;
				if (activity.collected) {
					url = ApiConstants.mobileUrl + ApiConstants.deleteFavoritePath
							+ "id=" + activity.detailInfo.getCollected();
				} else {
					url = CommonUtil.buildUrl(BaseApp.getInstance()
							.getLoginData().getUserid(), 4, String.valueOf(activity.detailInfo.getId()));
				}
				RequestManager.getInstance().request(activity,
						Collection.class, new CollectionCallback(this), false, url);
				break;
			default:
				break;
		}
	}
}
