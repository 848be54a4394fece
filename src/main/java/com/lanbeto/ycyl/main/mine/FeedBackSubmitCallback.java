/*
 * Submission callback for feedback. Before the request runs, it appends the typed text as a local
 * item stamped with the current time. After success, it drops the oldest item once the list passes
 * 20 while more pages remain.
 */
package com.lanbeto.ycyl.main.mine;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.main.more.model.DialogueItemData;
import com.lanbeto.ycyl.util.RequestManager;

class FeedBackSubmitCallback implements RequestManager.ResultCallback {
  final FeedBackSubmitListener submitListener;
  
  FeedBackSubmitCallback(FeedBackSubmitListener submitListener) {
    this.submitListener = submitListener;
  }

  @Override
  public void onStart() {
    DialogueItemData item = new DialogueItemData();
    item.setContent(submitListener.activity.contentEdit.getText().toString());
    // The timestamp is whole seconds since the epoch, written as decimal text.
    item.setCreatime(Long.toString(System.currentTimeMillis() / 1000));
    item.setSrc(0);
    submitListener.activity.dialogueItems.add(item);
    submitListener.activity.refreshAfterSubmit();
  }

  @Override
  public void onSuccess(String error) {
    // Example: 21 items on page 1 of 3 drops index 0. On the last page nothing is dropped.
    if (submitListener.activity.dialogueItems.size() > 20 && submitListener.activity.page != submitListener.activity.totalPages) {
      submitListener.activity.dialogueItems.remove(0);
      submitListener.activity.refreshAfterSubmit();
    }
  }

  @Override
  public void onError(String error) {
    BaseApp.getInstance().showShortToast(error);
  }
  
}
