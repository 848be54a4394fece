// Stand-in for the Baidu Map SDK's MapPoi: a point of interest clicked on the base map (this stand-in draws no base map).
package com.baidu.mapapi.map;

public class MapPoi {
}
