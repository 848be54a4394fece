/*
 * Completes the automatic login that follows registration. It stores the login data in BaseApp,
 * saves the phone number from the registration form under the key "username", and opens
 * FragmentMainActivity. Errors only show a toast.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.bean.LoginResponse;
import com.lanbeto.ycyl.main.FragmentMainActivity;
import com.lanbeto.ycyl.util.RequestManager;

class LoginCallback implements RequestManager.RequestCallback {
  final RegistSuccessCallback registCallback;
  
  LoginCallback(RegistSuccessCallback registCallback) {
    this.registCallback = registCallback;
  }
  
  @Override
  public void onStart() {
  }

  @Override
  public void onSuccess(Object response) {
    LoginResponse loginResponse = (LoginResponse) response;
    BaseApp.getInstance().saveLoginData(loginResponse.getData());
    SharedPreferences accountPreferences = registCallback.activity.getSharedPreferences("username", Context.MODE_APPEND);
    SharedPreferences.Editor accountEditor = accountPreferences.edit();
    accountEditor.putString("username", registCallback.activity.mobile_phone_number.getText().toString());
    // commit writes synchronously, so the saved name is stored before the next activity starts.
    accountEditor.commit();
    Intent fragmentMainIntent = new Intent(registCallback.activity, FragmentMainActivity.class);
    registCallback.activity.startActivity(fragmentMainIntent);
  }

  @Override
  public void onError(String error) {
    BaseApp.getInstance().showShortToast(error);
  }
  
}
