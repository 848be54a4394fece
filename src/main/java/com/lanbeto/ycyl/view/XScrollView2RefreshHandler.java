/*
 * Starts a refresh for its message. It sets refreshing, puts the header in state 2, calls the
 * refresh listener if one is set, and then calls resetHeader, which holds the header open.
 */
package com.lanbeto.ycyl.view;

import android.os.Handler;
import android.os.Message;

class XScrollView2RefreshHandler extends Handler {
    final XScrollView2 scrollView;

    XScrollView2RefreshHandler(XScrollView2 sv) {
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
