/*
 * Handles one page of feedback dialogue from RequestManager. Each page is sorted oldest first by
 * DialogueTimeComparator and inserted at the top of the activity's list, so earlier pages sit
 * above later ones. Loading then ends and the view scrolls.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.main.more.model.DialogueItemData;
import com.lanbeto.ycyl.main.more.model.DialogueListResult;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;

import java.util.Collections;
import java.util.List;

class DialogueLoadCallback implements RequestManager.RequestCallback {
  final SuggestFeedBackActivity activity;
  
  DialogueLoadCallback(SuggestFeedBackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    activity.errorView.setVisibility(View.GONE);
  }

  @Override
  public void onSuccess(Object response) {
    activity.listView.setVisibility(View.VISIBLE);
    activity.totalPages = ((DialogueListResult) response).getTotalPage();
    List<DialogueItemData> data = ((DialogueListResult) response).getData();
    if (data != null) {
      sortDialogues(data);
    }
    if (data != null && data.size() > 0) {
      // Page 1 replaces whatever is shown; later pages are added in front of it.
      if (activity.page == 1) {
        activity.dialogueItems.clear();
      }
      activity.dialogueItems.addAll(0, data);
    }
    // A null or empty page leaves the list untouched, but loading still ends here.
    activity.loading = false;
    activity.stopLoading();
    // scrollToItem receives the number of rows just inserted, or 0 when the page was null.
    activity.scrollToItem(data != null ? data.size() : 0);
    ViewUtil.hideKeyboard(activity);
  }
  
  private void sortDialogues(List<DialogueItemData> data) {
    Collections.sort(data, new DialogueTimeComparator(this));
  }

  @Override
  public void onError(String error) {
    activity.stopLoading();
    // On failure the error view stays hidden and the list stays visible.
    activity.errorView.setVisibility(View.GONE);
    activity.listView.setVisibility(View.VISIBLE);
  }

}
