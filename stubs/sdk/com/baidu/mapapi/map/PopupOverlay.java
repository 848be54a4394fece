// Stand-in for the Baidu Map SDK's PopupOverlay: keeps its listener and the popup it is asked to show; shows nothing.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {

    private final MapView mapView;
    private final PopupClickListener listener;
    private View popupView;
    private GeoPoint point;
    private int offsetY;
    private boolean showing;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }

    public void showPopup(View view, GeoPoint point, int offsetY) {
        this.popupView = view;
        this.point = point;
        this.offsetY = offsetY;
        this.showing = true;
    }

    public void hidePop() {
        this.showing = false;
    }
}
