/*
 * Handler for XListView that starts a load-more pass on any message. It marks the list as
 * refreshing and sets the footer to state 2. When a refresh listener exists, it calls onRefresh if
 * the network is up, or re-posts message 1 to the list's loadMoreHandler after one second. In
 * either case it then resets the header height.
 */
package com.lanbeto.ycyl.view;

import android.os.Handler;
import android.os.Message;

import com.lanbeto.ycyl.util.NetworkUtils;

class XListViewLoadHandler extends Handler {

    final XListView listView;

    XListViewLoadHandler(XListView p) {
        listView = p;
    }

    @Override
    public void handleMessage(Message message) {
        listView.refreshing = true;
        listView.footerView.setState(2);
        if (listView.refreshListener != null) {
            if (NetworkUtils.isNetworkAvailable(listView.getContext())) {
                listView.refreshListener.onRefresh();
            } else {
                // Offline, the load is not dropped but retried: what=1 is sent to loadMoreHandler
                // 1000 ms later.
                listView.loadMoreHandler.sendEmptyMessageDelayed(1, 1000L);
            }
        }
        listView.resetHeaderHeight();
    }
}
