// Stand-in for the Baidu Map SDK's MKWalkingRouteResult: the plans of a walking search and its end nodes.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKWalkingRouteResult {

    private final MKPlanNode start;
    private final MKPlanNode end;
    private final List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

    MKWalkingRouteResult(MKPlanNode start, MKPlanNode end) {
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
