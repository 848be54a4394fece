/*
 * Live character counter for the feedback box. After each edit it counts the text with runs of
 * spaces collapsed to one. It then shows how many characters are still needed, or how many remain,
 * or cuts the text back to the limit.
 */
package com.lanbeto.ycyl.main.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.ApiConstants;

class FeedBackTextWatcher implements TextWatcher {
  final SuggestFeedBackActivity activity;
  
  FeedBackTextWatcher(SuggestFeedBackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
    
  }

  @Override
  public void afterTextChanged(Editable s) {
    String str = s.toString();  
    str = str.replaceAll(" +", " "); 
    int len = str.length();
    if (len > 0) {
      activity.findViewById(R.id.tv_letter_left).setVisibility(View.VISIBLE);
    }
    StringBuilder sb = new StringBuilder();
    // Here retryCount serves as the minimum length and minCacheSize as the maximum.
    if (len < ApiConstants.retryCount) {
      sb.append("您还需要输入").append(ApiConstants.retryCount - len).append("字");
      activity.letterLeftView.setText(sb.toString());
    } else if (len <= ApiConstants.minCacheSize) {
      sb.append("还剩下").append(ApiConstants.minCacheSize - len).append("个字符");
      activity.letterLeftView.setText(sb.toString());
    } else {
      // extra is the number of spaces the collapse removed, so the cut point in the raw text moves
      // right by that amount. For "a   b", extra is 5 - 3 = 2.
      int extra = s.length() - len;
      s.delete(ApiConstants.minCacheSize + extra, s.length());
      activity.contentEdit.setText(s);
      activity.contentEdit.setSelection(ApiConstants.minCacheSize + extra);
    }
  }
  
}
