/*
 * Handler that calls resetHeader on its XScrollView2 for every message, whatever its what value.
 */
package com.lanbeto.ycyl.view;

import android.os.Handler;
import android.os.Message;

class XScrollView2Handler extends Handler {
    final XScrollView2 scrollView;

    XScrollView2Handler(XScrollView2 sv) {
        scrollView = sv;
    }

    @Override
    public void handleMessage(Message msg) {
        scrollView.resetHeader();
    }
}
