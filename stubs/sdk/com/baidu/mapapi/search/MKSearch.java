// Stand-in for the Baidu Map SDK's MKSearch: answers a driving, walking or transit route search from its two
// plan nodes with one plan holding one straight route of one step; the distance is the great-circle distance
// between the two points. The answer reaches the registered MKSearchListener on the main thread.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {

    /** Error code given when a plan node has no point. */
    private static final int ERROR_RESULT_NOT_FOUND = 100;

    /** The search type of a transit search, beside MKRoute's driving and walking route types. */
    private static final int ROUTE_TYPE_TRANSIT = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BMapManager manager;
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.manager = manager;
        this.listener = listener;
        return listener != null;
    }

    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        return search(MKRoute.ROUTE_TYPE_DRIVING, start, end);
    }

    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        return search(MKRoute.ROUTE_TYPE_WALKING, start, end);
    }

    /**
     * A transit plan here is one walking route from start to end and no ride.
     */
    public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
        return search(ROUTE_TYPE_TRANSIT, start, end);
    }

    /** Answers a search of the given type (a route type, or ROUTE_TYPE_TRANSIT) on the main thread. */
    private int search(final int type, MKPlanNode start, MKPlanNode end) {
        final MKPlanNode st = copy(start), en = copy(end);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean found = st.pt != null && en.pt != null;
                int error = found ? 0 : ERROR_RESULT_NOT_FOUND;
                if (type == MKRoute.ROUTE_TYPE_DRIVING) {
                    MKDrivingRouteResult result = found ? new MKDrivingRouteResult(st, en) : null;
                    if (found) {
                        result.addPlan(straightPlan(type, "驾车", st.pt, en.pt));
                    }
                    listener.onGetDrivingRouteResult(result, error);
                } else if (type == MKRoute.ROUTE_TYPE_WALKING) {
                    MKWalkingRouteResult result = found ? new MKWalkingRouteResult(st, en) : null;
                    if (found) {
                        result.addPlan(straightPlan(type, "步行", st.pt, en.pt));
                    }
                    listener.onGetWalkingRouteResult(result, error);
                } else {
                    MKTransitRouteResult result = found ? new MKTransitRouteResult(st, en) : null;
                    if (found) {
                        int distance = distance(st.pt, en.pt);
                        MKRoute route = straightRoute(MKRoute.ROUTE_TYPE_WALKING, "步行", st.pt, en.pt, distance);
                        MKTransitRoutePlan plan = new MKTransitRoutePlan(distance, route.getTip(), st.pt, en.pt);
                        plan.addRoute(route);
                        result.addPlan(plan);
                    }
                    listener.onGetTransitRouteResult(result, error);
                }
            }
        });
        return 0;
    }

    private static MKPlanNode copy(MKPlanNode node) {
        MKPlanNode copy = new MKPlanNode();
        if (node != null && node.pt != null) {
            copy.pt = new GeoPoint(node.pt.getLatitudeE6(), node.pt.getLongitudeE6());
        }
        return copy;
    }

    private static MKRoutePlan straightPlan(int type, String verb, GeoPoint start, GeoPoint end) {
        int distance = distance(start, end);
        MKRoutePlan plan = new MKRoutePlan(distance);
        plan.addRoute(straightRoute(type, verb, start, end, distance));
        return plan;
    }

    /** One route whose single step leads from start straight to end, e.g. "步行1200米到达终点". */
    private static MKRoute straightRoute(int type, String verb, GeoPoint start, GeoPoint end, int distance) {
        String text = verb + distance + "米到达终点";
        MKRoute route = new MKRoute(type, start, text);
        route.addStep(new MKStep(end, text));
        return route;
    }

    /** Haversine distance in whole metres between two E6 points, on a 6378137 m sphere. */
    private static int distance(GeoPoint a, GeoPoint b) {
        double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
        double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(2 * 6378137.0 * Math.asin(Math.min(1.0, Math.sqrt(h))));
    }
}
