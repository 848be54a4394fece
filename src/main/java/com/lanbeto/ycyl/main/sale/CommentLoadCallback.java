package com.lanbeto.ycyl.main.sale;

import android.view.View;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.sale.model.CommentData;
import com.lanbeto.ycyl.main.sale.model.CommentDetailData;
import com.lanbeto.ycyl.util.RequestManager.RequestCallback;

import java.util.List;

/**
 * Handles the result of loading comments.
 */
class CommentLoadCallback implements RequestCallback {
	final CommentActivity activity;

	/**
	 * Creates a new {@link CommentLoadCallback} instance.
	 */
	CommentLoadCallback(CommentActivity activity) {
		this.activity=activity;
	}

	/**
	 * Runs when the comments are loaded.
	 *
	 * @param result Comments.
	 */
	@Override
	public void onSuccess(Object result) {
		List<CommentDetailData> comments =
				((CommentData) result).getData();
		// The old list is cleared only while refreshing and only if the reply has items. An empty
		// refresh therefore keeps the old comments and the no-data view.
		if (comments != null && comments.size() > 0 &&
				CommentActivity.refreshing ) {
			// Empty the list to show the new data.
			activity.comments.clear();
			activity.findViewById(
					R.id.rlcommentnodata).
							setVisibility(View.GONE);
		}
		if (comments != null) {
			activity.comments.addAll(comments);
			activity.commentAdapter.setCommentsWithFooter(activity.comments,
					comments.size());
		}
		// hasMore is always set to false here, whatever the size of the reply.
		activity.hasMore = false;
		activity.stopListViewLoading();
	}

	/**
	 * Runs when the error occurs.
	 *
	 * @param msg Error message.
	 */
	@Override
	public void onError(String msg) {
		// This only stops the loading indicator and leaves the list as it is.
		activity.stopListViewLoading();
	}

	/**
	 * Prepares to load the comments.
	 */
	@Override
	public void onStart() {
		// Do nothing.
	}
}
