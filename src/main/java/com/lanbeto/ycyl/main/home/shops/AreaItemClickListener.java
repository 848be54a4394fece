/*
 * Confirms a zone in AreaActivity. The clicked row becomes areaIndex and the browsed circle
 * becomes circleIndex, and both go back to the caller under result code 8194 before the activity
 * finishes.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final AreaActivity activity;
    
    AreaItemClickListener(AreaActivity act) {
        activity = act;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.areaIndex = position;
        activity.circleIndex = activity.selectedCircle;
        
        Intent intent = new Intent();
        intent.setClass(activity, ShopListActivity.class);
        intent.putExtra("circle_index", activity.circleIndex);
        intent.putExtra("area_index", activity.areaIndex);
        activity.setResult(8194, intent);
        activity.finish();
    }
}
