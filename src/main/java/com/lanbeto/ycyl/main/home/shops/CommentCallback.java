/*
 * Drives the comment section of ShopDetailActivity for one comment-list request. onStart resets
 * pendingCount and schedules the activity's loading task. onSuccess stores all comments, shows at
 * most two of them, sets the visibility of the view-all row and divider, and hides the loading
 * area. onError arms a retry by setting refreshing and attaching RetryCommentListener to the
 * loading area. Both outcomes cancel the scheduled loading task.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.sale.model.CommentData;
import com.lanbeto.ycyl.main.sale.model.CommentDetailData;
import com.lanbeto.ycyl.util.RequestManager;

import java.util.List;

// 读取评论请求回调
class CommentCallback implements RequestManager.RequestCallback {
    final ShopDetailActivity activity;

    CommentCallback(final ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // statusText is set on the activity before the loading task can first run.
        activity.statusText = (TextView) activity.findViewById(R.id.tvload);
        activity.pendingCount = 0;
        if ((activity.handler != null) && (activity.handlerTask != null)) {
            // The loading task first runs 300 ms later. Both onSuccess and onError remove it, so
            // a faster response means it never runs.
            activity.handler.postDelayed(activity.handlerTask, 300L);
        }
    }

    @Override
    public void onSuccess(Object data) {
        List<CommentDetailData> arrayList = ((CommentData) data).getData();
        activity.commentDetails.clear();
        activity.commentDetails.addAll(arrayList);
        // With three or more comments, only the first two go into allComments for the preview. For
        // example, five comments show two. With one or two comments, commentDetails is passed to
        // the adapter as is.
        if (activity.commentDetails.size() > 2) {
            activity.allComments.clear();
            activity.allComments.add(activity.commentDetails.get(0));
            activity.allComments.add(activity.commentDetails.get(1));
            activity.commentAdapter.setComments(activity.allComments);
        } else {
            activity.commentAdapter.setComments(activity.commentDetails);
        }

        // The view-all row stays visible only for three or more comments. With one or two, it and
        // vline1 are hidden. With none, the comment content block is hidden instead.
        if (activity.commentDetails.size() > 0) {
            activity.findViewById(R.id.rlcheckallcommit).setVisibility(View.VISIBLE);
            if (activity.commentDetails.size() < 3) {
                activity.findViewById(R.id.rlcheckallcommit).setVisibility(View.GONE);
                activity.findViewById(R.id.vline1).setVisibility(View.GONE);
            }
        } else {
            activity.findViewById(R.id.tvcommentcontent).setVisibility(View.GONE);
        }

        // The listener is attached even when the row is hidden, and it reads commentDetails only
        // when clicked.
        activity.findViewById(R.id.rlcheckallcommit).setOnClickListener(
                new ViewAllCommentsListener(this));

        if ((activity.handler != null) && (activity.handlerTask != null)) {
            activity.handler.removeCallbacks(activity.handlerTask);
        }

        activity.findViewById(R.id.rlloading2).setVisibility(View.GONE);
        ((ScrollView) activity.findViewById(R.id.svload)).smoothScrollTo(0, 0);
    }

    @Override
    public void onError(String error) {
        // refreshing gates RetryCommentListener, which clears the flag, so repeated taps start
        // only one reload until the next error.
        activity.refreshing = true;

        if ((activity.handler != null) && (activity.handlerTask != null)) {
            activity.handler.removeCallbacks(activity.handlerTask);
        }

        ((TextView) activity.findViewById(R.id.tvload)).setText("点击重新加载评论");
        activity.findViewById(R.id.rlloading2).setOnClickListener(
                new RetryCommentListener(this));
    }
}
