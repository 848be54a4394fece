/*
 * Measures headerContent after layout and stores the result as the pull threshold headerHeight. It
 * then removes itself, so later layouts leave that value unchanged.
 */
package com.lanbeto.ycyl.view;

import android.view.ViewTreeObserver;

class XScrollViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XScrollView scrollView;

    XScrollViewLayoutListener(XScrollView sv) {
        scrollView = sv;
    }

    @Override
    public void onGlobalLayout() {
        scrollView.headerHeight = scrollView.headerContent.getHeight();
        ViewTreeObserver obs = scrollView.getViewTreeObserver();
        if (obs != null) {
            obs.removeGlobalOnLayoutListener(this);
        }
    }
}
