/*
 * Applies the result of a collect or uncollect request started by ShareHandler. The returned value
 * is saved on the detail, then the activity's collected flag is flipped and the title button
 * background and toast are swapped to match. A statistics event is sent only when the item becomes
 * collected, and errors just show the server message.
 */
package com.lanbeto.ycyl.main.feature;

import com.baidu.mobstat.StatService;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Collection;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * 收藏请求回调：处理收藏添加/移除的成功或失败。
 */
class CollectionCallback implements RequestManager.RequestCallback {

	final ShareHandler handler;

	CollectionCallback(ShareHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onStart() {}

	@Override
	public void onSuccess(Object response) {
		final Collection collection = (Collection) response;
		// Saved before the toggle because ShareHandler puts this value in the delete URL on the
		// next uncollect request.
		handler.activity.detailInfo.setCollected(String.valueOf(collection.getCollected()));
		if (handler.activity.collected) {
			handler.activity.collected = false;
			handler.activity.titleView.collectButton
					.setBackgroundResource(R.drawable.title_bt_collect_select);
			BaseApp.getInstance().showShortToast(R.string.cancle_collection_success);
		} else {
			handler.activity.collected = true;
			BaseApp.getInstance().showShortToast(R.string.collection_success);
			handler.activity.titleView.collectButton
					.setBackgroundResource(R.drawable.is_collected);
			StatService.onEvent(handler.activity, "collect_c",
					handler.activity.getResources().getString(R.string.b_c_collect), 1);
		}
	}

	@Override
	public void onError(String error) {
		BaseApp.getInstance().showShortToast(error);
	}
}
