/*
 * Retry click listener that sets the feedback activity's loading flag before asking it to load
 * more.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

class FeedBackReloadListener implements View.OnClickListener {
  final SuggestFeedBackActivity activity;
  
  FeedBackReloadListener(SuggestFeedBackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.loading = true;
    activity.onLoadMore();
  }
  
}
