/*
 * Handler for XListView that resets the list's header height on any message.
 */
package com.lanbeto.ycyl.view;

import android.os.Handler;
import android.os.Message;

class XListViewUpdateHandler extends Handler {

    final XListView listView;

    XListViewUpdateHandler(XListView p) {
        listView = p;
    }

    @Override
    public void handleMessage(Message message) {
        listView.resetHeaderHeight();
    }
}
