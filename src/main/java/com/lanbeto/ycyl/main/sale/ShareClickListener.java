/*
 * Opens an ImageViewer over activity.pictures. A new viewer is created on each tap and stored in
 * lifecycleHelper, replacing the previous one.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

import com.lanbeto.ycyl.util.ImageViewer;

/**
 * 大图查看
 */
class ShareClickListener implements View.OnClickListener {

    final SaleDetailActivity activity;

    ShareClickListener(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.lifecycleHelper = new ImageViewer(activity.activity);
        activity.lifecycleHelper.show(activity.pictures);
    }
}
