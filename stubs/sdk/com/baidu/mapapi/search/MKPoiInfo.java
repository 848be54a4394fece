// Stand-in for the Baidu Map SDK's MKPoiInfo: a named place with its point.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {

    public GeoPoint pt;
}
