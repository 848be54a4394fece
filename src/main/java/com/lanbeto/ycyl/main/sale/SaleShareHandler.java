/*
 * Handles messages for SaleDetailActivity. Message 0 toggles the sale's collected state through
 * RequestManager, and messages 1 to 3 show toasts for a failed, successful or cancelled share,
 * with a statistics event on success. The collect result goes to SaleCollectCallback, which flips
 * the activity's collected flag that this handler reads on the next request.
 */
package com.lanbeto.ycyl.main.sale;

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
 * A handler for collecting the sale and for share results.
 */
class SaleShareHandler extends Handler {
	final SaleDetailActivity activity;

	/**
	 * Creates a new {@link SaleShareHandler} instance.
	 */
	SaleShareHandler(
			SaleDetailActivity activity) {
		this.activity=activity;
	}

	/**
	 * Handles a collect request (0) or a share result (1 failed,
	 * 2 succeeded, 3 cancelled).
	 *
	 * @param message Message to be handled.
	 */
	@Override
	public void handleMessage(Message message) {
		String url;
		switch (message.what) {
		// The add branch reads the user id from the login data, so a user must be signed in before
		// 0 is sent, as SaleBuyClickListener checks.
		case 0:
			if (!this.activity.collected) {
				url = CommonUtil.buildUrl(BaseApp.getInstance()
						.getLoginData().getUserid(), 3,
						this.activity.saleDetail.getProduct_contrast_id())
								+ "&other=" + this.activity.saleId;
			} else {
				// The delete id is the collected value that SaleCollectCallback stored on
				// saleDetail after the last request.
				url = ApiConstants.mobileUrl
						+ ApiConstants.deleteFavoritePath
						+ "id="
						+ this.activity.saleDetail
								.getCollected();
			}
			RequestManager.getInstance().request(this.activity,
					Collection.class,
					new SaleCollectCallback(this), false, url);
			break;
		case 1:
			String errMsg = "分享失败";
			// message.obj must be non-null. Its class's simple name selects a specific text, and
			// any other class keeps the generic failure text.
			if ("WechatClientNotExistException".
					equals(message.obj.getClass()
							.getSimpleName())) {
				errMsg = "目前您未安装微信，需要安装微信才能使用";
			} else if ("WechatTimelineNotSupportedException".
					equals(message.obj.getClass()
							.getSimpleName())) {
				errMsg = "目前您的微信版本过低，需要安装微信才能使用";
			} else if ("QQClientNotExistException".
					equals(message.obj.getClass()
							.getSimpleName())) {
				errMsg = "QQ 没有安装，需要安装QQ才能使用！";
			}
			Toast.makeText(this.activity, errMsg, Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(this.activity, "分享成功", Toast.LENGTH_LONG).show();
			StatService.onEvent(this.activity, "share_c",
					this.activity.getResources().getString(R.string.b_c_share), 1);
			break;
		case 3:
			Toast.makeText(this.activity, "分享取消", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
