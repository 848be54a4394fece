/*
 * Retries the page-1 comment request for the current shop when the loading area is tapped after a
 * failed load. It acts only while refreshing is true and clears the flag first, so further taps do
 * nothing until the next error sets it again.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.view.View;

import com.lanbeto.ycyl.config.UrlBuilder;

// 重新加载评论事件
class RetryCommentListener implements View.OnClickListener {
    private final CommentCallback callback;

    RetryCommentListener(final CommentCallback callback) {
        this.callback = callback;
    }

    public void onClick(View v) {
        if (this.callback.activity.refreshing) {
            this.callback.activity.refreshing = false;
            String commentUrl = UrlBuilder.getCommentListShopUrl(
                    this.callback.activity.shopIdText, 1);

            ShopDetailActivity.loadComments(this.callback.activity, commentUrl);
        }
    }
}
