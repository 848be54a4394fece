// Stand-in for the Baidu Map SDK's MapView: a plain view, no rendering. It keeps its overlays, controller
// state and listeners, and turns a tap into a map point (simple Mercator scale around the centre) for the
// overlays and touch listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final List<MKMapTouchListener> touchListeners = new ArrayList<MKMapTouchListener>();
    private final List<MKMapStatusChangeListener> statusListeners = new ArrayList<MKMapStatusChangeListener>();
    private final List<MKMapViewListener> viewListeners = new ArrayList<MKMapViewListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean builtInZoomControls = true;
    private boolean paused;
    private boolean destroyed;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBuiltInZoomControls(boolean on) {
        // The flag is only stored, so unlike the SDK, no zoom buttons appear.
        this.builtInZoomControls = on;
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    /** Nothing is drawn; the view is only invalidated. */
    public void refresh() {
        invalidate();
    }

    public void regMapTouchListner(MKMapTouchListener listener) {
        touchListeners.add(listener);
    }

    public void regMapStatusChangeListener(MKMapStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    /**
     * The manager argument is ignored, and the listener is only added to the list.
     */
    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        viewListeners.add(listener);
    }

    public void onPause() {
        // Pausing here only stops taps from being handled, while the real view also pauses its map
        // rendering.
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void destroy() {
        // This only flags the view and empties its lists, whereas the SDK's destroy also releases
        // its map engine.
        destroyed = true;
        overlays.clear();
        touchListeners.clear();
        statusListeners.clear();
        viewListeners.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        GeoPoint center = controller.center;
        if (center != null) {
            outState.putInt("mapview_center_lat", center.getLatitudeE6());
            outState.putInt("mapview_center_lng", center.getLongitudeE6());
        }
        outState.putFloat("mapview_zoom", controller.zoom);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("mapview_center_lat")) {
            controller.center = new GeoPoint(savedInstanceState.getInt("mapview_center_lat"),
                    savedInstanceState.getInt("mapview_center_lng"));
        }
        controller.zoom = savedInstanceState.getFloat("mapview_zoom", controller.zoom);
    }

    /** Map point now at the centre of the view (null until a centre is set). */
    public GeoPoint getMapCenter() {
        return controller.center;
    }

    // ---- status notifications, posted on the main thread as the SDK does ----

    void notifyStatusChanged(final boolean animation) {
        if (destroyed) {
            return;
        }
        final MKMapStatus status = new MKMapStatus();
        status.zoom = controller.zoom;
        status.targetGeo = controller.center;
        status.targetScreen = new Point(getWidth() / 2, getHeight() / 2);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (status.targetGeo != null) {
                    for (MKMapStatusChangeListener l : new ArrayList<MKMapStatusChangeListener>(statusListeners)) {
                        l.onMapStatusChange(status);
                    }
                }
                for (MKMapViewListener l : new ArrayList<MKMapViewListener>(viewListeners)) {
                    if (animation) {
                        // The finish callbacks are posted at once after setCenter, setZoom or
                        // animateTo, with no animation run first, and this view never sends
                        // onMapLoadFinish.
                        l.onMapAnimationFinish();
                    } else {
                        l.onMapMoveFinish();
                    }
                }
            }
        });
    }

    // ---- projection: degrees per pixel at zoom z is 360 / (256 * 2^z) along the equator ----

    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, controller.zoom));
    }

    GeoPoint fromPixels(float x, float y) {
        GeoPoint center = controller.center != null ? controller.center : new GeoPoint(0, 0);
        double lonPerPx = degreesPerPixel();
        double latPerPx = lonPerPx * Math.cos(Math.toRadians(center.getLatitudeE6() / 1E6));
        double lat = center.getLatitudeE6() / 1E6 - (y - getHeight() / 2.0) * latPerPx;
        double lon = center.getLongitudeE6() / 1E6 + (x - getWidth() / 2.0) * lonPerPx;
        return new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
    }

    Point toPixels(GeoPoint point) {
        GeoPoint center = controller.center != null ? controller.center : new GeoPoint(0, 0);
        double lonPerPx = degreesPerPixel();
        double latPerPx = lonPerPx * Math.cos(Math.toRadians(center.getLatitudeE6() / 1E6));
        double x = getWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) / 1E6 / lonPerPx;
        double y = getHeight() / 2.0 - (point.getLatitudeE6() - center.getLatitudeE6()) / 1E6 / latPerPx;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    // ---- taps ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !paused && !destroyed) {
            performClick();
            tapAt(event.getX(), event.getY());
        }
        return true;
    }

    private void tapAt(float x, float y) {
        if (!controller.clickEnabled) {
            return;
        }
        GeoPoint point = fromPixels(x, y);
        float radius = 20 * getResources().getDisplayMetrics().density;
        boolean itemHit = false;
        List<Overlay> snapshot = new ArrayList<Overlay>(overlays);
        // The overlay added last lies on top and gets the tap first.
        for (int i = snapshot.size() - 1; i >= 0; i--) {
            if (!(snapshot.get(i) instanceof ItemizedOverlay)) {
                continue;
            }
            ItemizedOverlay<?> overlay = (ItemizedOverlay<?>) snapshot.get(i);
            int hit = -1;
            double best = radius;
            for (int j = 0; j < overlay.size(); j++) {
                Point p = toPixels(overlay.getItem(j).getPoint());
                double d = Math.hypot(p.x - x, p.y - y);
                if (d <= best) {
                    best = d;
                    hit = j;
                }
            }
            if (hit >= 0 && !itemHit) {
                itemHit = true;
                overlay.onTap(hit);
            } else {
                overlay.onTap(point, this);
            }
        }
        if (!itemHit) {
            for (MKMapTouchListener l : new ArrayList<MKMapTouchListener>(touchListeners)) {
                l.onMapClick(point);
            }
        }
    }
}
