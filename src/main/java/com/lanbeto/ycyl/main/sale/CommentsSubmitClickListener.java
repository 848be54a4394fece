/*
 * Collects the text and rating from each row in the activity's itemViews and posts them as form
 * parameters through activity.postComments. In product mode (commentCount 1) each row becomes a
 * ProductComment, serialized with Gson. In shop mode (2) the row's text and rating are sent with
 * the activity's taste, service and environment scores. Any other commentCount sends nothing.
 */
package com.lanbeto.ycyl.main.sale;

import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.sale.model.ProductComment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Submits comments.
 */
class CommentsSubmitClickListener implements View.OnClickListener {

	final CommentsSubmitActivity activity;

	/**
	 * Creates a new {@link CommentsSubmitClickListener}
	 * instance.
	 */
	CommentsSubmitClickListener(CommentsSubmitActivity activity) {
		this.activity=activity;
	}

	/**
	 * Submits the comments.
	 */
	@Override
	public void onClick(View view) {
		List<ProductComment> comments = new ArrayList<ProductComment>();
		List<BasicNameValuePair> params;
		int rating = 0;
		String shopComment = "";
		// The check is made inside the loop, so one short comment stops the whole submission
		// before any request.
		for (View itemView : this.activity.itemViews) {
			String comment = ((TextView) itemView.findViewById(
					R.id.et_comment)).
					getText().toString();
			// rating is overwritten for each row, so after the loop it holds the last row's value.
			// Only shop mode uses it, and the load step adds a single row there.
			rating = ((RatingBar) itemView.findViewById(R.id.rb_star))
					.getProgress();
			if (comment.length() <= 4) {
				this.activity.showToast("评论字数必须大于5个字");
				return;
			}
			if (this.activity.commentCount == 1) {
				// The product id comes from a tag on each row's name view, and String.valueOf
				// turns a missing tag into "null".
				comments.add(new ProductComment(rating,
						String.valueOf(itemView.findViewById(R.id.tvname)
								.getTag(R.id.product_id)), comment));
			} else {
				shopComment = comment;
			}
		}
		// When the nickname is null or empty, user_name falls back to the mobile number.
		String nickName = BaseApp.getInstance().getLoginData()
				.getNickname();

		switch (this.activity.commentCount) {
		case 1:
			Gson gson = new Gson();
			// For example, two rows become a JSON array of two ProductComment objects, sent under
			// the key "mgs".
			String msgJson = gson.toJson(comments);
			params = new ArrayList<>();
			params.add(new BasicNameValuePair("id",
					String.valueOf(this.activity.orderId)));
			params.add(new BasicNameValuePair("uid", BaseApp.getInstance()
					.getLoginData().getUserid()));
			params.add(new BasicNameValuePair("user_name",
					TextUtils.isEmpty(nickName) ? BaseApp.getInstance()
							.getLoginData().getMobile() : nickName));
			params.add(new BasicNameValuePair("mgs", msgJson));
			this.activity.postComments(
					UrlBuilder.getCommentAddProductUrl2(),
					params);
			break;
		case 2:
			params = new ArrayList<BasicNameValuePair>();
			// Shop mode sends the shop id as "id" and the order id as "object_id", while product
			// mode sends the order id as "id".
			params.add(new BasicNameValuePair("id", this.activity.shopId));
			params.add(new BasicNameValuePair("user_id", BaseApp.getInstance()
					.getLoginData().getUserid()));
			params.add(new BasicNameValuePair("user_name",
					TextUtils.isEmpty(nickName) ? BaseApp.getInstance()
							.getLoginData().getMobile() : nickName));
			params.add(new BasicNameValuePair("appraise", String
					.valueOf(rating)));
			params.add(new BasicNameValuePair("taste", String
					.valueOf(this.activity.tasteScore)));
			params.add(new BasicNameValuePair("service",
					String.valueOf(this.activity.serviceScore)));
			params.add(new BasicNameValuePair(
					"environment",
					String.valueOf(this.activity.environmentScore)));
			params.add(new BasicNameValuePair("content",
					shopComment));
			params.add(new BasicNameValuePair("object_id",
					String.valueOf(this.activity.orderId)));
			this.activity.postComments(
					UrlBuilder.getCommentAddShopUrl2(),
					params);
			break;
		}
	}
}
