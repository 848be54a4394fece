/*
 * Handles the comment list request of SaleDetailActivity and the loading text animation around it.
 * onStart starts LoadingTextRunnable through the activity's handler. onSuccess fills commentList,
 * shows at most two comments and stops the animation. onError stops the animation and turns the
 * loading row into a retry button.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.sale.model.CommentData;
import com.lanbeto.ycyl.main.sale.model.CommentDetailData;
import com.lanbeto.ycyl.util.RequestManager;

import java.util.List;

/**
 * 请求评论列表回调
 */
class SaleCommentLoadCallback implements RequestManager.RequestCallback {

    final SaleDetailActivity activity;

    SaleCommentLoadCallback(SaleDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Points tvInfo at tvload, so LoadingTextRunnable animates that label; pageIndex 0 starts
     * the cycle at three dots.
     */
    @Override
    public void onStart() {
        activity.tvInfo = (TextView) activity.findViewById(R.id.tvload);
        activity.pageIndex = 0;
        if (activity.handler != null && activity.delayTask != null) {
            activity.handler.postDelayed(activity.delayTask, 300);
        }
    }

    @Override
    public void onSuccess(Object response) {
        List<CommentDetailData> temp = ((CommentData) response).getData();
        // commentList is replaced, not appended to, so a retry or reload of page 1 never
        // duplicates entries.
        activity.commentList.clear();
        activity.commentList.addAll(temp);
        //评论最多显示两条，超过两条时，在界面显示“查看更多”
        if (activity.commentList.size() > 2) {
            // commentCache holds just the first two entries, so the adapter shows a preview while
            // commentList keeps the full set. For example, 5 comments give an adapter list of 2.
            activity.commentCache.clear();
            activity.commentCache.add(activity.commentList.get(0));
            activity.commentCache.add(activity.commentList.get(1));
            activity.commentAdapter.setComments(activity.commentCache);
        } else {
            activity.commentAdapter.setComments(activity.commentList);
        }

        // With 1 or 2 comments, the 查看更多 row and its divider are hidden. With 3 or more, the row
        // is shown. With none, only the comment content label is hidden.
        if (activity.commentList.size() > 0) {
            activity.findViewById(R.id.rlcheckallcommit).setVisibility(View.VISIBLE);
            if (activity.commentList.size() < 3) { //小于3条评论时，隐藏“查看更多”
                activity.findViewById(R.id.rlcheckallcommit).setVisibility(View.GONE);
                activity.findViewById(R.id.commitline2).setVisibility(View.GONE);
            }
        } else {
            //没有评论
            activity.findViewById(R.id.tvcommentcontent).setVisibility(View.GONE);
        }

        activity.findViewById(R.id.rlload).setVisibility(View.VISIBLE);
        if (activity.handler != null && activity.delayTask != null) {
            // Removing the callback stops LoadingTextRunnable, which would otherwise repost itself
            // every 300 ms.
            activity.handler.removeCallbacks(activity.delayTask);
        }
        activity.findViewById(R.id.rlloading2).setVisibility(View.GONE);
    }

    @Override
    public void onError(String errorInfo) {
        // Setting loaded to true arms CommentRetryListener, which ignores taps until this flag is
        // set.
        activity.loaded = true;
        if (activity.handler != null && activity.delayTask != null) {
            activity.handler.removeCallbacks(activity.delayTask);
        }
        TextView loadView = (TextView) activity.findViewById(R.id.tvload);
        loadView.setText("点击重新加载评论");
        activity.findViewById(R.id.rlloading2).setOnClickListener(
                new CommentRetryListener(this)
        );
    }
}
