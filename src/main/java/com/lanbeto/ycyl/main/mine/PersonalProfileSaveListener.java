/*
 * Handles the profile Save click. Without a network it only shows a toast, and with nothing
 * changed it closes the screen. With only the avatar changed it runs UploadAvatarTask; otherwise
 * it sends the profile to the server with a PersonalProfileSaveCallback carrying the same values.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.bean.ModifyResponse;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;

class PersonalProfileSaveListener implements View.OnClickListener {
    final PersonalProfileActivity activity;

    PersonalProfileSaveListener(PersonalProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // This check comes before the profile branch, so unchanged text and avatar close the
            // screen without any request.
            if (!activity.isProfileChanged() && !activity.avatarChanged) {
                ViewUtil.finishWithAnim(activity);
            } else if (!activity.isProfileChanged()) {
                activity.new UploadAvatarTask().execute(new String[0]);
            } else {
                String nickname = activity.nicknameEdit.getText().toString();
                int sex = activity.genderIndex;
                String birthday;
                if (activity.birthdayText.getText().toString().equals("")) {
                    birthday = "";
                } else {
                    birthday = activity.birthdayText.getText().toString();
                }
                String urlProfileSave = activity.buildProfileUrl(nickname, sex, birthday);
                // The callback receives the exact nickname, sex and birthday sent, so it can
                // update the local user to match.
                RequestManager.getInstance().request(activity, ModifyResponse.class, new PersonalProfileSaveCallback(this, nickname, sex, birthday), true, urlProfileSave);
            }
        } else {
            BaseApp.getInstance().showShortToast("");
        }
    }
}
