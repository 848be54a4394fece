// Stand-in for the Baidu Map SDK's MKMapStatus: a snapshot of a MapView's zoom, tilt, rotation and target.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKMapStatus {

    public float zoom;
    public int overlooking;
    public int rotate;
    public GeoPoint targetGeo;
    public Point targetScreen;
}
