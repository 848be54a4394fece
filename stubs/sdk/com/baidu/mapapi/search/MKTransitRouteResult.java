// Stand-in for the Baidu Map SDK's MKTransitRouteResult: the plans of a transit search and its end nodes.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKTransitRouteResult {

    private final MKPlanNode start;
    private final MKPlanNode end;
    private final List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();

    MKTransitRouteResult(MKPlanNode start, MKPlanNode end) {
        this.start = start;
        this.end = end;
    }

    void addPlan(MKTransitRoutePlan plan) {
        plans.add(plan);
    }

    public int getNumPlan() {
        return plans.size();
    }

    public MKTransitRoutePlan getPlan(int index) {
        return plans.get(index);
    }

    public MKPlanNode getStart() {
        return start;
    }

    public MKPlanNode getEnd() {
        return end;
    }
}
