/*
 * Handler that calls resetHeader on its XScrollView for every message, whatever its what value.
 */
package com.lanbeto.ycyl.view;

import android.os.Handler;
import android.os.Message;

class XScrollViewHandler extends Handler {
    final XScrollView scrollView;

    XScrollViewHandler(XScrollView sv) {
        scrollView = sv;
    }

    @Override
    public void handleMessage(Message msg) {
        scrollView.resetHeader();
    }
}
