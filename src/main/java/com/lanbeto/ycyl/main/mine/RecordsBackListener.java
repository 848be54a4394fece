/*
 * Back button listener that finishes the records activity.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

class RecordsBackListener implements View.OnClickListener {
  final RecordsActivity activity;

  RecordsBackListener(RecordsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

}
