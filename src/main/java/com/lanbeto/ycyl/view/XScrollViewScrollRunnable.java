/*
 * Posted after each pull step to scroll the XScrollView back to its top with fullScroll(FOCUS_UP).
 */
package com.lanbeto.ycyl.view;

import android.widget.ScrollView;

class XScrollViewScrollRunnable implements Runnable {
    final XScrollView scrollView;

    XScrollViewScrollRunnable(XScrollView sv) {
        scrollView = sv;
    }

    @Override
    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
