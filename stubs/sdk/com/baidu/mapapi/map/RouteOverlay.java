// Stand-in for the Baidu Map SDK's RouteOverlay: keeps a route as items (its start, then each step's point);
// draws nothing. A tap on item i reaches onTap(i).
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends ItemizedOverlay<OverlayItem> {

    private final Activity activity;

    public RouteOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
        this.activity = activity;
    }

    public void setData(MKRoute route) {
        removeAll();
        addItem(new OverlayItem(route.getStart(), route.getTip(), ""));
        for (int i = 0; i < route.getNumSteps(); i++) {
            addItem(new OverlayItem(route.getStep(i).getPoint(), route.getStep(i).getContent(), ""));
        }
    }
}
