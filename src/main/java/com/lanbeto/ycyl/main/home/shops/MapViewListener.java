/*
 * Reacts only to the end of a map animation: it clears isMarker and resets the shared retryCount
 * and callbackCount to zero. Zero means no last position is known, so MapStatusListener's next
 * status change only records a position and does not hide the popup.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

// 地图界面状态监听器
class MapViewListener implements MKMapViewListener {
    private final ShopListActivity activity;

    MapViewListener(final ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickMapPoi(MapPoi poi) {
    }

    @Override
    public void onGetCurrentMap(Bitmap bitmap) {
    }

    @Override
    public void onMapAnimationFinish() {
        this.activity.isMarker = false;
        ShopListActivity.retryCount = 0;
        ShopListActivity.callbackCount = 0;
    }

    @Override
    public void onMapLoadFinish() {
    }

    @Override
    public void onMapMoveFinish() {
    }
}
