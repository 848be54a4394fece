// Stand-in for the Baidu Map SDK's MKRoute: a route from a start point through its steps, of one type
// (1 driving, 2 walking).
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MKRoute {

    static final int ROUTE_TYPE_DRIVING = 1;
    static final int ROUTE_TYPE_WALKING = 2;

    private final int routeType;
    private final GeoPoint start;
    private final String tip;
    private final List<MKStep> steps = new ArrayList<MKStep>();

    MKRoute(int routeType, GeoPoint start, String tip) {
        this.routeType = routeType;
        this.start = start;
        this.tip = tip;
    }

    void addStep(MKStep step) {
        steps.add(step);
    }

    public int getRouteType() {
        return routeType;
    }

    public GeoPoint getStart() {
        return start;
    }

    public String getTip() {
        return tip;
    }

    public int getNumSteps() {
        return steps.size();
    }

    public MKStep getStep(int index) {
        return steps.get(index);
    }
}
