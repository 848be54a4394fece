// Stand-in for the Baidu Map SDK's MKRoutePlan: one driving or walking plan, its routes and total distance in metres.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKRoutePlan {

    private final int distance;
    private final List<MKRoute> routes = new ArrayList<MKRoute>();

    MKRoutePlan(int distance) {
        this.distance = distance;
    }

    void addRoute(MKRoute route) {
        routes.add(route);
    }

    public int getDistance() {
        return distance;
    }

    public MKRoute getRoute(int index) {
        return routes.get(index);
    }
}
