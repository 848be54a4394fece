// Stand-in for the Baidu Map SDK's TransitOverlay: keeps a transit plan as items (each walking route's start,
// each ride's boarding stop, then the end); draws nothing. A tap on item i reaches onTap(i).
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends ItemizedOverlay<OverlayItem> {

    private final Activity activity;

    public TransitOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
        this.activity = activity;
    }

    public void setData(MKTransitRoutePlan plan) {
        removeAll();
        for (int i = 0; i < plan.getNumRoute(); i++) {
            addItem(new OverlayItem(plan.getRoute(i).getStart(), plan.getRoute(i).getTip(), ""));
        }
        for (int i = 0; i < plan.getNumLines(); i++) {
            addItem(new OverlayItem(plan.getLine(i).getGetOnStop().pt, plan.getLine(i).getTip(), ""));
        }
        addItem(new OverlayItem(plan.getEnd(), plan.getContent(), ""));
    }
}
