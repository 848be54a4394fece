/*
 * Handler that calls stopLoadMore on its XListView for every message, whatever its what value.
 */
package com.lanbeto.ycyl.view;

import android.os.Handler;
import android.os.Message;

class XListViewHandler extends Handler {
    final XListView listView;

    XListViewHandler(XListView lv) {
        listView = lv;
    }

    @Override
    public void handleMessage(Message msg) {
        listView.stopLoadMore();
    }
}
