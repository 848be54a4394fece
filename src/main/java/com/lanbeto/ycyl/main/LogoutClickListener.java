/*
 * On click, logs the user out: clears the saved login data and the shown user info, sets the
 * logged-out flag and empties the image loader's memory cache.
 */
package com.lanbeto.ycyl.main;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.bean.LoginData;
import com.lanbeto.ycyl.util.PrefsUtil;

class LogoutClickListener implements View.OnClickListener {
	final MineFragment mineFragment;

	LogoutClickListener(MineFragment fragment) {
		mineFragment = fragment;
	}
	@Override
	public void onClick(View v) {
		BaseApp.getInstance().saveLoginData((LoginData) null);
		mineFragment.showUserInfo(null);
		BaseApp.notLoggedIn = true;
		ImageLoader.getInstance().clearMemoryCache();
		// Only when tip 6 is active does this hide its marker, reset the flag to 0, refresh tab
		// 4's indicator and clear every saved preference. Otherwise the preferences are kept.
		if (BaseApp.getInstance().getTipsMsg().getTips6() == 1) {
			mineFragment.tips6Image.setVisibility(View.GONE);
			BaseApp.getInstance().getTipsMsg().setTips6(0);
			mineFragment.mainActivity.scrollIndicator(4, BaseApp.getInstance().getTipsMsg().isTips());
			PrefsUtil.getPrefs().edit().clear().apply();
		}
	}
}
