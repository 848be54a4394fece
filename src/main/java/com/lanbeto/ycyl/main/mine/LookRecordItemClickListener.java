/*
 * Opens ShopDetailActivity for a tapped browsing-record row, passing the shop id and a flag that
 * marks the record screen as the origin.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanbeto.ycyl.main.home.shops.ShopDetailActivity;

/**
 * 浏览记录
 * 项目点击监听
 *
 * @See OnItemClickListener
 */
class LookRecordItemClickListener implements AdapterView.OnItemClickListener {

    final LookRecord record;

    LookRecordItemClickListener(LookRecord record) {
        this.record = record;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The shop id is read from the clicked row view's id, not from position or the id
        // argument, so this works only if each row view's id holds its shop id.
        int sid = view.getId();
        Intent intent = new Intent();
        intent.putExtra("shopid", sid);
        intent.putExtra("from_shop_look_record", true);
        intent.setClass(record.getApplicationContext(), ShopDetailActivity.class);
        record.startActivity(intent);
    }

}
