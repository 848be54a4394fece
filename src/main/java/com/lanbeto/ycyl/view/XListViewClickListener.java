/*
 * Click listener that calls startLoadMore on the XListView it was created with.
 */
package com.lanbeto.ycyl.view;

import android.view.View;

class XListViewClickListener implements View.OnClickListener {
    final XListView listView;

    XListViewClickListener(XListView lv) {
        listView = lv;
    }

    @Override
    public void onClick(View view) {
        listView.startLoadMore();
    }
}
