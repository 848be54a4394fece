package com.lanbeto.ycyl.main.home.shops;

import android.graphics.Point;

import com.baidu.mapapi.map.MKMapStatus;
import com.baidu.mapapi.map.MKMapStatusChangeListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

// 地图操作监听器
class MapStatusListener implements MKMapStatusChangeListener {
    private final ShopListActivity activity;

    MapStatusListener(final ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChange(MKMapStatus status) {
        float zoom = status.zoom;
        int overlooking = status.overlooking;
        int rotate = status.rotate;
        GeoPoint geoPoint = status.targetGeo;
        Point point = status.targetScreen;
        // retryCount and callbackCount hold the last seen target latitude and longitude in E6
        // units. The popup hides only when no animation is running, a previous position exists
        // (nonzero), and the target has moved.
        if ((!this.activity.isMarker) && (ShopListActivity.retryCount != 0)
                && ((ShopListActivity.retryCount != geoPoint.getLatitudeE6())
                || (ShopListActivity.callbackCount != geoPoint
                .getLongitudeE6())) && (this.activity.popupOverlay != null)) {
            this.activity.popupOverlay.hidePop();
        }
        // Every status change records the new target, whether or not the popup was hidden.
        ShopListActivity.retryCount = geoPoint.getLatitudeE6();
        ShopListActivity.callbackCount = geoPoint.getLongitudeE6();
    }
}
