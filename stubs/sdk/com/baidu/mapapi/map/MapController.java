// Stand-in for the Baidu Map SDK's MapController: keeps the centre and zoom it is given and tells the MapView's
// status listeners about each change.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

    private final MapView mapView;
    GeoPoint center;
    float zoom = 12;
    boolean clickEnabled = true;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        center = point;
        mapView.notifyStatusChanged(false);
    }

    /** Zoom levels run from 3 to 19; other values are clamped. */
    public void setZoom(float level) {
        zoom = Math.max(3, Math.min(19, level));
        mapView.notifyStatusChanged(false);
    }

    public void animateTo(GeoPoint point) {
        center = point;
        mapView.notifyStatusChanged(true);
    }

    public void enableClick(boolean enable) {
        clickEnabled = enable;
    }

    /**
     * Picks the largest zoom at which the given spans (E6 units) fit in the view; keeps the zoom when the
     * view has no size yet or both spans are 0.
     */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        int w = mapView.getWidth(), h = mapView.getHeight();
        if (w <= 0 || h <= 0 || (latSpanE6 <= 0 && lonSpanE6 <= 0)) {
            return;
        }
        double lat = center != null ? center.getLatitudeE6() / 1E6 : 0;
        double fitLon = lonSpanE6 > 0 ? Math.log(360.0 * w / (256.0 * lonSpanE6 / 1E6)) / Math.log(2) : 19;
        double fitLat = latSpanE6 > 0
                ? Math.log(360.0 * Math.cos(Math.toRadians(lat)) * h / (256.0 * latSpanE6 / 1E6)) / Math.log(2) : 19;
        setZoom((float) Math.floor(Math.min(fitLon, fitLat)));
    }
}
