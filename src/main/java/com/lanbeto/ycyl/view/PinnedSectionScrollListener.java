/*
 * Scroll listener for PinnedSectionListView. It first forwards every event to the list's external
 * scroll listener. It then decides, from the first visible item, whether to show a pinned header
 * for a section and which one, or to hide it.
 */
package com.lanbeto.ycyl.view;

import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedSectionScrollListener implements android.widget.AbsListView.OnScrollListener {
    final PinnedSectionListView listView;

    PinnedSectionScrollListener(PinnedSectionListView p) {
        listView = p;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        // The external listener is called before any pinned-header work, so it sees every event
        // even when the method returns early below.
        if (listView.externalScrollListener != null)
            listView.externalScrollListener.onScroll(abslistview, i, j, k);
        ListAdapter listadapter = listView.getAdapter();
        // Here j is the visible item count. With no visible children, getChildAt(0) further down
        // would have nothing to read, so the method stops.
        if (listadapter == null || j == 0)
            return;
        if (PinnedSectionListView.isItemViewPinned(listadapter, listadapter.getItemViewType(i))) {
            int j1 = listView.getChildAt(0).getTop();
            // The first visible item is itself a section header. If its top sits exactly at the
            // list's top padding, it is already fully in place, so the pinned copy is hidden.
            // Otherwise section i is pinned.
            if (j1 == listView.getPaddingTop())
                listView.hidePinnedHeader();
            else
                listView.configurePinnedHeader(i, i, j);
        } else {
            // For an ordinary item, the nearest header at or above position i is looked up. A
            // result of -1 means no section owns the item, so no header is pinned.
            int l = listView.findHeaderPosition(i);
            if (l > -1)
                listView.configurePinnedHeader(l, i, j);
            else
                listView.hidePinnedHeader();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        if (listView.externalScrollListener != null)
            listView.externalScrollListener.onScrollStateChanged(abslistview, i);
    }
}
