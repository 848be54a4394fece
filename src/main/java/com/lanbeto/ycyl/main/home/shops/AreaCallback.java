/*
 * Handles the area-list response for ShopListActivity by replacing the activity's shared areas
 * list with the returned circles. Each circle except the first gets a "全部" zone at the front of
 * its zones. A synthetic "附近" circle, built from the first four distanceLabels, is then inserted
 * at index 1, and the middle filter bar is enabled. An empty or null result returns early, leaving
 * areas and the bar untouched.
 */
package com.lanbeto.ycyl.main.home.shops;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.home.shops.model.Area;
import com.lanbeto.ycyl.main.home.shops.model.AreaData;
import com.lanbeto.ycyl.main.home.shops.model.Circle;
import com.lanbeto.ycyl.util.RequestManager;

import java.util.ArrayList;
import java.util.List;

// 区域列表请求回调
class AreaCallback implements RequestManager.RequestCallback {
    private final ShopListActivity activity;

    AreaCallback(final ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object paramObject) {
        List<Circle> circles = ((AreaData) paramObject).getData();
        if ((circles == null) || (circles.size() <= 0)) {
            return;
        }

        if ((this.activity.areas != null) && (this.activity.areas.size() > 0)) {
            this.activity.areas.clear();
        }
        this.activity.areas.addAll(circles);

        // Index 0 gets no "全部" entry. Each later circle gets one at zone index 0 that carries the
        // circle's own zone code.
        for (int i = 0; i < this.activity.areas.size(); i++) {
            if (i != 0) {
                Area newZone = new Area();
                newZone.setZonecode(this.activity.areas.get(i).getZonecode());
                newZone.setZonename("全部" + circles.get(i).getZonename());
                this.activity.areas.get(i).getZones().add(0, newZone);
            }
        }

        Circle nearbyCircle = new Circle();
        ArrayList<Area> nearbyZones = new ArrayList<Area>();

        // Only distanceLabels[0] to [3] are read, so that array needs at least four entries. These
        // zones get names but no zone code.
        for (int j = 0; j < 4; j++) {
            Area newZone = new Area();
            newZone.setZonename(this.activity.distanceLabels[j]);
            nearbyZones.add(newZone);
        }

        nearbyCircle.setZonename("附近");
        nearbyCircle.setZones(nearbyZones);

        // The nearby circle is inserted after the loop, so it never receives a "全部" entry. With
        // two circles returned, the order becomes first, nearby, second.
        this.activity.areas.add(1, nearbyCircle);
        this.activity.findViewById(R.id.rlay_middle).setEnabled(true);
    }

    @Override
    public void onError(String string) {
    }
}
