/*
 * Opens a SpeechDialog with feedback prompts on click. Recognised text comes back through a
 * SpeechResultCallback, which appends it to the feedback box.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.view.SpeechDialog;

class SpeechInputClickListener implements View.OnClickListener {
  final SuggestFeedBackActivity activity;
  
  SpeechInputClickListener(SuggestFeedBackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    SpeechDialog dialog = new SpeechDialog(activity, R.style.speech_dialog, new SpeechResultCallback(this));
    dialog.getTitleText().setText("请说出您的想法");
    dialog.getContentText().setText("比如：服务态度不错，可以保持");
    dialog.getSpeechText().setText("正在反馈...");
    dialog.show();
  }
  
}
