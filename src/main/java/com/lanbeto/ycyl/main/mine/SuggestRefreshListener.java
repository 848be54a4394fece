/*
 * Click listener that asks the feedback activity to load more without setting its loading flag
 * first.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

class SuggestRefreshListener implements View.OnClickListener {
  final SuggestFeedBackActivity activity;
  
  SuggestRefreshListener(SuggestFeedBackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.onLoadMore();
  }
  
}
