/*
 * Dialog button listener that cancels the dialog it was clicked in; the activity reference it
 * holds is not read here.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
  final RegistWithPhoneActivity activity;
  
  CancelDialogListener(RegistWithPhoneActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
  
}
