/*
 * Opens ShopOtherBranchActivity with every branch shop of the current sale. Each
 * SaleDetailShopData from saleDetail is wrapped in an OtherBranch, and the resulting list is
 * passed as the shopotherbrench extra.
 */
package com.lanbeto.ycyl.main.sale;

import android.content.Intent;
import android.view.View;

import com.lanbeto.ycyl.main.home.shops.ShopOtherBranchActivity;
import com.lanbeto.ycyl.main.home.shops.model.OtherBranch;
import com.lanbeto.ycyl.main.sale.model.SaleDetailShopData;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看全部分店事件
 */
class ShopBranchClickListener implements View.OnClickListener {

    final SaleDetailActivity activity;

    ShopBranchClickListener(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<SaleDetailShopData> list = activity.saleDetail.getShop();
        // The concrete ArrayList type is needed for putExtra, because the List interface itself is
        // not Serializable.
        ArrayList<OtherBranch> otherbrench = new ArrayList<OtherBranch>();
        for (int i = 0; i < list.size(); i++) {
            OtherBranch otherBranch = new OtherBranch(list.get(i));
            otherbrench.add(otherBranch);
        }
        Intent intent = new Intent();
        intent.setClass(activity, ShopOtherBranchActivity.class);
        intent.putExtra("shopotherbrench", otherbrench);
        activity.startActivity(intent);

    }
}
