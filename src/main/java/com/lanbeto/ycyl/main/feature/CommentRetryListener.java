/*
 * Retries the comment load after a failure by requesting page 1 for the saved commentRequestUrl,
 * but only while stateFlag is set; clearing the flag first makes extra taps do nothing.
 */
package com.lanbeto.ycyl.main.feature;

import android.view.View;

import com.lanbeto.ycyl.config.UrlBuilder;

/**
 * 评论重试点击监听器：点击重新加载评论列表。
 */
class CommentRetryListener implements View.OnClickListener {

	final CommentLoadCallback parent;

	CommentRetryListener(CommentLoadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		if (parent.activity.stateFlag) {
			parent.activity.stateFlag = false;
			String commentUrl = UrlBuilder.getCommentListProductUrl(
					parent.activity.commentRequestUrl, 1);
			parent.activity.loadComments(commentUrl);
		}
	}
}
