/*
 * Loads recharge records into RecordsActivity and picks which ViewFlipper child to show: child 0
 * for a non-empty list, child 1 for an empty or null list, and child 2 on error.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.main.more.model.RechargeItem;
import com.lanbeto.ycyl.main.more.model.RechargeListResult;
import com.lanbeto.ycyl.util.RequestManager;

import java.util.List;

class RecordsLoadCallback implements RequestManager.RequestCallback {
  final RecordsActivity activity;
  private RechargeListResult rechargeResult;
  
  RecordsLoadCallback(RecordsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    activity.noDataView.setVisibility(View.GONE);
    // The list is hidden only while showLoading is set. Once it is cleared after the first
    // success, later loads keep the list visible.
    if (activity.showLoading) {
      activity.listView.setVisibility(View.GONE);
    } 
  }

  @Override
  public void onSuccess(Object response) {
    rechargeResult = (RechargeListResult) response;
    List<RechargeItem> list = rechargeResult.getData();
    activity.viewFlipper.setVisibility(View.VISIBLE);
    activity.listView.setVisibility(View.VISIBLE);
    if (list != null && list.size() > 0) {
      // Old rows are cleared only during a refresh that already has data. Otherwise new records
      // are appended after the existing ones.
      if (activity.rechargeItems != null && activity.rechargeItems.size() > 0 && activity.refreshing) {
        activity.rechargeItems.clear();
      }
      activity.rechargeItems.addAll(list);
      activity.adapter.notifyDataSetChanged();
      activity.viewFlipper.setDisplayedChild(0);
    } else {
      activity.viewFlipper.setDisplayedChild(1);
    }
    activity.showLoading = false;
    activity.stopLoading();
  }

  @Override
  public void onError(String error) {
    activity.viewFlipper.setVisibility(View.VISIBLE);
    activity.listView.setVisibility(View.GONE);
    activity.viewFlipper.setDisplayedChild(2);
    activity.stopLoading();
  }
  
}
