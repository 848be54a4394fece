/*
 * Opens ShopDetailActivity for a tapped list row. The shop id comes from the row view's id, and
 * the dian, te and hui values come from the view's tags. Each of those tags must hold an Integer
 * or the cast fails.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanbeto.ycyl.R;

// 商家列表项目点击监听器
class ShopItemClickListener implements AdapterView.OnItemClickListener {
    private final ShopListActivity activity;

    ShopItemClickListener(final ShopListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapter, View view, int position,
                            long id) {
        int shopId = view.getId();
        Intent intent = new Intent();
        intent.putExtra("shopid", shopId);
        intent.putExtra("dian", (Integer) view.getTag(R.id.dian));
        intent.putExtra("te", (Integer) view.getTag(R.id.te));
        intent.putExtra("hui", (Integer) view.getTag(R.id.hui));
        intent.setClass(activity.getApplicationContext(), ShopDetailActivity.class);
        activity.startActivity(intent);
    }
}
