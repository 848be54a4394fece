/*
 * Appends each speech result to the end of the feedback box's current text, so spoken input adds
 * to what was typed.
 */
package com.lanbeto.ycyl.main.mine;

import com.lanbeto.ycyl.view.SpeechDialog;

class SpeechResultCallback implements SpeechDialog.SpeechResultCallback {
  final SpeechInputClickListener speechClick;
  
  SpeechResultCallback(SpeechInputClickListener speechClick) {
    this.speechClick = speechClick;
  }

  @Override
  public void onResult(String result) {
    speechClick.activity.contentEdit.setTextKeepState(speechClick.activity.contentEdit.getText().toString() + result);
    // The cursor is then moved past the appended text, ready for more typing.
    speechClick.activity.contentEdit.setSelection(speechClick.activity.contentEdit.getText().toString().length());
  }

}
