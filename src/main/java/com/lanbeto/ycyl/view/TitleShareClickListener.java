/*
 * Click listener that opens the share popup for the ShareItem and Handler given at construction,
 * through TitleView's static showSharePopup.
 */
package com.lanbeto.ycyl.view;

import android.os.Handler;
import android.view.View;

import com.lanbeto.ycyl.bean.ShareItem;

class TitleShareClickListener implements android.view.View.OnClickListener {

    final TitleView titleView;
    private final ShareItem item;
    private final Handler handler;


    TitleShareClickListener(TitleView view, ShareItem shareitem, Handler handler) {
        titleView = view;
        this.item = shareitem;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        TitleView.showSharePopup(item, handler);
    }
}
