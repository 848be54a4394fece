/*
 * Applies a saved profile locally once the server accepts it. The nickname, sex and birthday
 * captured at request time are copied into the activity's user, which is then persisted as login
 * data. Next it uploads the avatar if that changed; otherwise it returns RESULT_OK and closes the
 * screen.
 */
package com.lanbeto.ycyl.main.mine;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.TimeUtils;
import com.lanbeto.ycyl.util.ViewUtil;

/**
 * 保存个人资料回调
 */
class PersonalProfileSaveCallback implements RequestManager.RequestCallback {
	final PersonalProfileSaveListener listener;

	private final String nickname;

	private final int sex;

	private final String birthday;

	PersonalProfileSaveCallback(PersonalProfileSaveListener listener,
			String nickname, int sex, String birthday) {
		this.listener = listener;
		this.nickname = nickname;
		this.sex = sex;
		this.birthday = birthday;
	}

	@Override
	public void onError(String result) {
		BaseApp.getInstance().showShortToast(result);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object result) {
		listener.activity.user.setNickname(nickname);
		listener.activity.user.setSex(String.valueOf(sex));
		if (!birthday.equals("0") && birthday != null)
			listener.activity.user.setBirthday(TimeUtils.parseDate(
					birthday.replace("-", "/")));
		BaseApp.getInstance().saveLoginData(listener.activity.user);
		if (listener.activity.avatarChanged) {
			listener.activity.new UploadAvatarTask().execute(new String[0]);
		} else {
			// -1 is the value of Activity.RESULT_OK.
			listener.activity.setResult(-1);
			ViewUtil.finishWithAnim(listener.activity);
		}
	}
}
