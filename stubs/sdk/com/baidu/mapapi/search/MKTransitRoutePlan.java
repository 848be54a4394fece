// Stand-in for the Baidu Map SDK's MKTransitRoutePlan: one transit plan, its walking routes, its rides (MKLine),
// its end points, summary text and distance in metres.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MKTransitRoutePlan {

    private final int distance;
    private final String content;
    private final GeoPoint start;
    private final GeoPoint end;
    private final List<MKRoute> routes = new ArrayList<MKRoute>();
    private final List<MKLine> lines = new ArrayList<MKLine>();

    MKTransitRoutePlan(int distance, String content, GeoPoint start, GeoPoint end) {
        this.distance = distance;
        this.content = content;
        this.start = start;
        this.end = end;
    }

    void addRoute(MKRoute route) {
        routes.add(route);
    }

    public int getDistance() {
        return distance;
    }

    public String getContent() {
        return content;
    }

    public int getNumRoute() {
        return routes.size();
    }

    public MKRoute getRoute(int index) {
        return routes.get(index);
    }

    public int getNumLines() {
        return lines.size();
    }

    public MKLine getLine(int index) {
        return lines.get(index);
    }

    /** End point of the plan, for the transit overlay. */
    public GeoPoint getEnd() {
        return end;
    }
}
