/*
 * Starts a refresh when its delayed message arrives. It sets refreshing, puts the header in state
 * 2, calls the refresh listener if one is set, and then calls resetHeader, which keeps the header
 * open.
 */
package com.lanbeto.ycyl.view;

import android.os.Handler;
import android.os.Message;

class XScrollViewRefreshHandler extends Handler {
    final XScrollView scrollView;

    XScrollViewRefreshHandler(XScrollView sv) {
        scrollView = sv;
    }

    @Override
    public void handleMessage(Message msg) {
        scrollView.refreshing = true;
        scrollView.headerView.setState(2);
        if (scrollView.refreshListener != null) {
            scrollView.refreshListener.onRefresh();
        }
        scrollView.resetHeader();
    }
}
