/*
 * Forwards a tap on a Baidu route overlay's plan to the registered TapListener with the plan
 * index, then returns false.
 */
package com.lanbeto.ycyl.map.overlay;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;

public class MyRouteOverlay extends RouteOverlay{
	TapListener tapListener;
	public MyRouteOverlay(Activity activity, MapView mapView) {
		super(activity, mapView);
	}
	
    @Override
    protected boolean onTap(int planIndex) {
        tapListener.onTapItem(planIndex);
        return false;
    }
    
	/**
	 * onTap calls this listener without checking it, so set it before the overlay can be tapped.
	 */
	public void setTapListener(TapListener tapListener) {
		this.tapListener = tapListener;
	}

	public interface TapListener{
    	void onTapItem(int planIndex);
    }
}
