/*
 * Result of the verification-code request: on success it starts the countdown and shows the
 * server's info message, and on failure it shows the error text.
 */
package com.lanbeto.ycyl.main.mine;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.util.RequestManager;

class RegistResponseCallback implements RequestManager.RequestCallback {
  final RegistWithPhoneActivity activity;
  
  RegistResponseCallback(RegistWithPhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onSuccess(Object response) {
    activity.startCountdown();
    BaseApp.getInstance().showShortToast(((Response) response).getInfo());
  }

  @Override
  public void onError(String error) {
    BaseApp.getInstance().showShortToast(error);
  }

}
