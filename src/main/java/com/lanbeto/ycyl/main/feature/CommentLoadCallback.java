/*
 * Drives one comment-list request for the detail page. onStart posts the activity's loading ticker
 * 300 ms later. onSuccess fills commentList, hands the adapter at most two comments, resizes the
 * list, sets section visibility, stops the ticker and scrolls to the top. onError stops the
 * ticker, changes the prompt to a retry message and arms a CommentRetryListener through stateFlag.
 */
package com.lanbeto.ycyl.main.feature;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.main.sale.model.CommentData;
import com.lanbeto.ycyl.main.sale.model.CommentDetailData;

import java.util.List;

/**
 * 评论加载回调：处理评论列表的加载、展示和失败重试逻辑。
 */
class CommentLoadCallback implements RequestManager.RequestCallback {

	final FeatureDetailActivity activity;

	CommentLoadCallback(FeatureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadingText = (TextView) activity.findViewById(R.id.tvload);
		activity.loadingStep = 0;
		if (activity.loadingHandler != null && activity.loadingTicker != null) {
			activity.loadingHandler.postDelayed(activity.loadingTicker, 300);
		}
	}

	@Override
	public void onSuccess(Object response) {
		final CommentData cd = (CommentData) response;
		List<CommentDetailData> details = cd.getData();
		activity.commentList.clear();
		activity.commentList.addAll(details);
		// With three or more comments, only the first two reach the adapter, through
		// commentBuffer. For example, five comments show two, while two comments are shown
		// straight from commentList.
		if (activity.commentList.size() > 2) {
			activity.commentBuffer.clear();
			activity.commentBuffer.add(activity.commentList.get(0));
			activity.commentBuffer.add(activity.commentList.get(1));
			activity.commentAdapter.setComments(activity.commentBuffer);
		} else {
			activity.commentAdapter.setComments(activity.commentList);
		}
		ViewUtil.setListViewHeight(activity.commentListView);
		// The see-all row ends up visible only for three or more comments, matching the
		// two-comment cap above; with no comments, the comment content view is hidden instead.
		if (activity.commentList.size() > 0) {
			activity.findViewById(R.id.rlcheckallcommit).setVisibility(View.VISIBLE);
			if (activity.commentList.size() < 3) {
				activity.findViewById(R.id.rlcheckallcommit).setVisibility(View.GONE);
				activity.findViewById(R.id.commitline2).setVisibility(View.GONE);
			}
		} else {
			activity.findViewById(R.id.tvcommentcontent).setVisibility(View.GONE);
		}
		activity.findViewById(R.id.rlload).setVisibility(View.VISIBLE);
		if (activity.loadingHandler != null && activity.loadingTicker != null) {
			activity.loadingHandler.removeCallbacks(activity.loadingTicker);
		}
		activity.findViewById(R.id.rlloading2).setVisibility(View.GONE);
		ScrollView scrollView = (ScrollView) activity.findViewById(R.id.sv_product);
		scrollView.smoothScrollTo(0, 0);
	}

	@Override
	public void onError(String err) {
		// Lets the retry listener act once: it clears the flag before reloading, so repeated taps
		// start no second request until another error sets it again.
		activity.stateFlag = true;
		if (activity.loadingHandler != null && activity.loadingTicker != null) {
			activity.loadingHandler.removeCallbacks(activity.loadingTicker);
		}
		TextView textView = (TextView) activity.findViewById(R.id.tvload);
		textView.setText("点击重新加载评论");
		activity.findViewById(R.id.rlloading2).setOnClickListener(
				new CommentRetryListener(this));
	}
}
