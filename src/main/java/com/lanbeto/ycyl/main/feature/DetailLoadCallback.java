/*
 * Handles the main detail request. onStart shows flipper child 3 and a loading view only when
 * isFirstLoad is set. Success shows child 0, stores the detail and its images, renders them, loads
 * page 1 of the comments keyed by the detail id, scrolls to the top and resumes scrolling. An
 * error shows child 2 and logs the message.
 */
package com.lanbeto.ycyl.main.feature;

import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.main.feature.model.FeatureDetailData;

/**
 * 商品详情加载回调：处理特色活动详情数据的获取和页面刷新。
 */
class DetailLoadCallback implements RequestManager.RequestCallback {

	final FeatureDetailActivity activity;

	DetailLoadCallback(FeatureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		if (activity.isFirstLoad) {
			activity.viewFlipper.setDisplayedChild(3);
			ViewUtil.showLoading(activity.activity, null);
		}
	}

	@Override
	public void onSuccess(Object response) {
		activity.viewFlipper.setDisplayedChild(0);
		final FeatureDetailData detailData = (FeatureDetailData) response;
		activity.detailInfo = detailData.getData();
		activity.pictures = activity.detailInfo.getImages();
		activity.renderDetail();
		// The detail id becomes commentRequestUrl, which CommentRetryListener reuses to rebuild
		// the comment URL after a failed comment load.
		activity.commentRequestUrl = activity.detailInfo.getId() + "";
		activity.findViewById(R.id.rlload).setVisibility(View.VISIBLE);
		String commentUrl = UrlBuilder.getCommentListProductUrl(
				activity.commentRequestUrl, 1);
		activity.loadComments(commentUrl);
		ScrollView scrollView = (ScrollView) activity.findViewById(R.id.sv_product);
		scrollView.smoothScrollTo(0, 0);
		activity.resumeScrolling();
		activity.isFirstLoad = true;
	}

	@Override
	public void onError(String errorInfo) {
		activity.isFirstLoad = true;
		activity.viewFlipper.setDisplayedChild(2);
		Log.e("FeatureDetailActivity", "errorInfo=" + errorInfo);
	}
}
