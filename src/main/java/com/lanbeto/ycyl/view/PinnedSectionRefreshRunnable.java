/*
 * Runnable that refreshes the pinned header of the PinnedSectionListView it holds each time it
 * runs.
 */
package com.lanbeto.ycyl.view;

class PinnedSectionRefreshRunnable implements Runnable {
    final PinnedSectionListView listView;

    PinnedSectionRefreshRunnable(PinnedSectionListView p) {
        listView = p;
    }

    @Override
    public void run() {
        listView.refreshPinnedHeader();
    }
}
