/*
 * Each click builds a new ImageViewer from the activity's self reference, keeps it in pageLoader
 * and shows pictures. ShopDetailCallback fills that list with the shop image first.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.view.View;

import com.lanbeto.ycyl.util.ImageViewer;

// 商家相册点击事件
class GalleryClickListener implements View.OnClickListener {
    private final ShopDetailActivity activity;

    GalleryClickListener(final ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pageLoader = new ImageViewer(activity.self);
        activity.pageLoader.show(activity.pictures);

    }
}
