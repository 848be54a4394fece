/*
 * Transit-overlay counterpart of MyRouteOverlay: each tapped plan index goes to a
 * MyRouteOverlay.TapListener, so one listener type fits both overlays.
 */
package com.lanbeto.ycyl.map.overlay;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TransitOverlay;

public class MyTransitOverlay extends TransitOverlay{
	MyRouteOverlay.TapListener tapListener;
	public MyTransitOverlay(Activity activity, MapView mapView) {
		super(activity, mapView);
	}
	
    @Override
    protected boolean onTap(int planIndex) {
        tapListener.onTapItem(planIndex);
        return false;
    }
    
	public void setTapListener(MyRouteOverlay.TapListener tapListener) {
		this.tapListener = tapListener;
	}

}
