/*
 * Dialog button that opens the general system settings on API level 11 and up, and the wireless
 * settings screen on older releases.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

class OpenSettingsListener implements DialogInterface.OnClickListener {
  final RegistWithPhoneActivity activity;
  
  OpenSettingsListener(RegistWithPhoneActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (Build.VERSION.SDK_INT > 10) {
      activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    } else {
      activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
  }
  
}
