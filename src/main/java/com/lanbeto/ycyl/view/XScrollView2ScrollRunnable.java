/*
 * Posted after each pull step to scroll the XScrollView2 back to its top with
 * fullScroll(FOCUS_UP).
 */
package com.lanbeto.ycyl.view;

import android.widget.ScrollView;

class XScrollView2ScrollRunnable implements Runnable {
    final XScrollView2 scrollView;

    XScrollView2ScrollRunnable(XScrollView2 sv) {
        scrollView = sv;
    }

    @Override
    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
