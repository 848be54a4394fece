/*
 * Copies the height of the list's headerContent into headerHeight after a layout pass. It then
 * unregisters itself so that later layouts leave the value unchanged.
 */
package com.lanbeto.ycyl.view;

import android.view.ViewTreeObserver;

class XListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    XListViewLayoutListener(XListView lv) {
        listView = lv;
    }

    @Override
    public void onGlobalLayout() {
        listView.headerHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
