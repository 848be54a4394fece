/*
 * Runs after registration succeeds. It shows a toast, records a regist_s event with Baidu Mobile
 * Statistics, then logs in with the same phone number and password. The login response goes to a
 * LoginCallback, which reads the form through this callback's activity.
 */
package com.lanbeto.ycyl.main.mine;

import android.util.Base64;

import com.baidu.mobstat.StatService;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.LoginResponse;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.util.CryptoUtils;
import com.lanbeto.ycyl.util.RequestManager;

class RegistSuccessCallback implements RequestManager.RequestCallback {
  final RegistWithPhoneActivity activity;
  
  RegistSuccessCallback(RegistWithPhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onSuccess(Object response) {
    BaseApp.getInstance().showShortToast("注册成功");
    StatService.onEvent(activity, "regist_s", activity.getResources().getString(R.string.l_regist_s), 1);
    String loginUrl = buildLoginUrl(
        activity.mobile_phone_number.getText().toString(), 
        activity.password.getText().toString());
    RequestManager.getInstance().request(activity, LoginResponse.class, new LoginCallback(this),  true, loginUrl);
  }
  
  private String buildLoginUrl(String username, String password) {
    // The tab-separated user and pwd pair is encrypted and then Base64 encoded without line
    // wrapping, so the value stays on one line inside the query string.
    String auth = Base64.encodeToString(
        CryptoUtils.encrypt("user=" + username + "\t" + "pwd="
            + password, "", "").getBytes(), Base64.NO_WRAP);
    StringBuilder sb = new StringBuilder();
    sb.append(UrlBuilder.userApiUrl).append(ApiConstants.userInfoPath);
    // The result is userApiUrl + userInfoPath + "/login?auth=" followed by the encoded value.
    sb.append("/login").append("?auth=").append(auth);
    return sb.toString();
  }

  @Override
  public void onError(String error) {
    BaseApp.getInstance().showShortToast(error);
  }
  
}
