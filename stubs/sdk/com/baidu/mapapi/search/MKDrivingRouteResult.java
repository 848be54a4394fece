// Stand-in for the Baidu Map SDK's MKDrivingRouteResult: the plans of a driving search and its end nodes.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKDrivingRouteResult {

    private final MKPlanNode start;
    private final MKPlanNode end;
    private final List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

    MKDrivingRouteResult(MKPlanNode start, MKPlanNode end) {
        this.start = start;
        this.end = end;
    }

    void addPlan(MKRoutePlan plan) {
        plans.add(plan);
    }

    public int getNumPlan() {
        return plans.size();
    }

    public MKRoutePlan getPlan(int index) {
        return plans.get(index);
    }

    public MKPlanNode getStart() {
        return start;
    }
}
