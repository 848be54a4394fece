/*
 * Switches ShopTypeActivity to another main category without returning. The clicked position
 * becomes selectedMain, and both adapters are refreshed so the left highlight moves and the
 * subcategory list reloads for that category.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.view.View;
import android.widget.AdapterView;

class ShopTypeItemClickListener implements AdapterView.OnItemClickListener {
    final ShopTypeActivity activity;
    
    ShopTypeItemClickListener(ShopTypeActivity act) {
        activity = act;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.selectedMain = position;
        ((ShopTypeActivity.MainTypeListAdapter)activity.mainList.getAdapter()).notifyDataSetChanged();
        ((ShopTypeActivity.SubTypeListAdapter)activity.subList.getAdapter()).notifyDataSetChanged();
    }
}
