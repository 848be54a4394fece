/*
 * Confirms a subcategory in ShopTypeActivity. The clicked row becomes subIndex and the browsed
 * main category becomes mainIndex, and both go back to the caller as "category_index" and
 * "category_sub_index" under result code 8195 before the activity finishes.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ShopTypeSubItemClickListener implements AdapterView.OnItemClickListener {
    final ShopTypeActivity activity;
    
    ShopTypeSubItemClickListener(ShopTypeActivity act) {
        activity = act;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.subIndex = position;
        activity.mainIndex = activity.selectedMain;
        
        Intent intent = new Intent();
        intent.setClass(activity, ShopListActivity.class);
        intent.putExtra("category_index", activity.mainIndex);
        intent.putExtra("category_sub_index", activity.subIndex);
        activity.setResult(8195, intent);
        activity.finish();
    }
}
