/*
 * Retry handler placed on the comment loading row after a failed load. It acts only while
 * activity.loaded is true and clears that flag first, so repeated taps start a single reload of
 * page 1 until onError sets the flag again.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

import com.lanbeto.ycyl.config.UrlBuilder;

/**
 * 点击重试按钮事件
 */
class CommentRetryListener implements View.OnClickListener {

    final SaleCommentLoadCallback parent;

    CommentRetryListener(SaleCommentLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.activity.loaded) {
            parent.activity.loaded = false;
            String url2 = UrlBuilder.getCommentListProductUrl(parent.activity.commentParam, 1);
            parent.activity.loadComments(url2);
        }
    }
}
