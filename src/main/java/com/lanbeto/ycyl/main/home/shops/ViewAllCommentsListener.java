/*
 * Opens CommentActivity with the full comment list, the shop id, comment type 2 and the shop's
 * category code, and waits for a result with request code 0. The values are read from the activity
 * at click time, so they reflect the latest comment and detail responses.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.content.Intent;
import android.view.View;

import com.lanbeto.ycyl.main.sale.CommentActivity;

// 查看所有评论事件
class ViewAllCommentsListener implements View.OnClickListener {
    private final CommentCallback callback;

    ViewAllCommentsListener(final CommentCallback callback) {
        this.callback = callback;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.callback.activity, CommentActivity.class);
        intent.putParcelableArrayListExtra("commentdetail",
                this.callback.activity.commentDetails);
        intent.putExtra("shopid", this.callback.activity.shopIdText);
        intent.putExtra("commenttype", 2);
        intent.putExtra("shopcatecode", this.callback.activity.shopDetail
                .getCatecode());
        this.callback.activity.startActivityForResult(intent, 0);
    }
}
