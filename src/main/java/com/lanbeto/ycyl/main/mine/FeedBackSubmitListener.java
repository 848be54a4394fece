/*
 * Submit button handler: it scrolls the list to its end, rejects text shorter than five characters
 * with a toast, and otherwise sends the feedback URL with a FeedBackSubmitCallback.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.util.RequestManager;

class FeedBackSubmitListener implements View.OnClickListener {
  final SuggestFeedBackActivity activity;
  
  FeedBackSubmitListener(SuggestFeedBackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.listView.setSelection(activity.dialogueItems.size());
    // Length is counted on the raw text, with spaces included.
    if (activity.contentEdit.getText().toString().length() < 5) {
      BaseApp.getInstance().showShortToast("反馈内容不能少于5个字儿");
    } else {
      RequestManager.getInstance().request(activity, new FeedBackSubmitCallback(this), false, false, activity.buildFeedBackUrl());
    }
  }
  
}
