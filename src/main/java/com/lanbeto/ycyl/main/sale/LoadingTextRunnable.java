package com.lanbeto.ycyl.main.sale;

/**
 * Loading 文字动画
 */
class LoadingTextRunnable implements Runnable {

    final SaleDetailActivity activity;

    LoadingTextRunnable(SaleDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Reposts itself every 300 ms while handler and delayTask are both set; SaleCommentLoadCallback
     * resets pageIndex and removes it to stop.
     */
    @Override
    public void run() {
        String text = "";
        // pageIndex 0 shows three dots, 1 none, 2 one, 3 two, then the cycle repeats.
        switch (activity.pageIndex % 4) {
            case 0:
                text = "加载中...";
                break;
            case 1:
                text = "加载中";
                break;
            case 2:
                text = "加载中.";
                break;
            case 3:
                text = "加载中..";
                break;
        }
        activity.tvInfo.setText(text);
        activity.pageIndex++;
        if (activity.handler != null && activity.delayTask != null) {
            activity.handler.postDelayed(activity.delayTask, 300);
        }
    }
}
