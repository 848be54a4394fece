/*
 * Click listener that passes its SuggestFeedBackActivity to ViewUtil.finishWithAnim on every tap,
 * whichever view fired it.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

class FeedBackHideKeyboardListener implements View.OnClickListener {
  final SuggestFeedBackActivity activity;
  
  FeedBackHideKeyboardListener(SuggestFeedBackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    ViewUtil.finishWithAnim(activity);
  }
  
}
