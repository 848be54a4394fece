/*
 * Builds a comment-submission URL from the rating bar, the typed comment and the signed-in user,
 * choosing the product or shop URL by the activity's commentType. It then sends the URL through
 * RequestManager with a CommentSubmitCallback, which shows the result and closes the activity on
 * success.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;
import android.widget.RatingBar;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * Submits the comment.
 */
class CommentSubmitClickListener implements View.OnClickListener {
	final CommentSubmitActivity activity;

	/**
	 * Creates a new {@link CommentSubmitClickListener} instance.
	 */
	CommentSubmitClickListener(CommentSubmitActivity activity) {
		this.activity=activity;
	}

	/**
	 * Runs when the submit button is clicked.
	 */
	@Override
	public void onClick(View v) {
		String defaultUrl = "";
		RatingBar rbStar = (RatingBar) activity.findViewById(
				R.id.rb_star);
		int stars = rbStar.getProgress();
		String comment = activity.commentInput.getText().toString();
		// A comment of four characters or fewer stops here with a toast, and no request is sent.
		if (comment.length() > 4) {
			switch (activity.commentType) {
			case 1:
				// The login data must be non-null here because its user id and nickname are read
				// directly. The star value fills both of the last two arguments.
				defaultUrl = UrlBuilder.getCommentAddProductUrl(
						activity.productId, activity.shopId, BaseApp.getInstance()
								.getLoginData().getUserid(), BaseApp.getInstance()
								.getLoginData().getNickname(), comment,
						stars, stars);
				break;
			case 2:
				// Shop comments also send the taste, environment and service scores held by the
				// activity.
				defaultUrl = UrlBuilder.getCommentAddShopUrl(
						activity.shopId, BaseApp.getInstance()
								.getLoginData().getUserid(), BaseApp.getInstance()
								.getLoginData().getNickname(),
						comment, stars,
						activity.tasteScore,
						activity.environmentScore,
						activity.serviceScore);
				break;
			}
			RequestManager.getInstance().request(activity,
					new CommentSubmitCallback(this),
					true, false, defaultUrl);
		} else {
			activity.showToast("评论字数必须大于5个字");
		}
	}
}
