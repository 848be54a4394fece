/*
 * Adapter observer that asks its PinnedSectionListView to rebuild the pinned header when the
 * adapter data changes or is invalidated.
 */
package com.lanbeto.ycyl.view;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {
    final PinnedSectionListView listView;

    PinnedSectionDataObserver(PinnedSectionListView p) {
        listView = p;
    }

    @Override
    public void onChanged() {
        listView.refreshPinnedHeader();
    }

    @Override
    public void onInvalidated() {
        listView.refreshPinnedHeader();
    }
}
