/*
 * Plays a logo entrance animation, then opens either the guide or the main screen. The animation
 * listener calls checkInstalledApps when the animation starts and checkFirstLaunch when it ends.
 * checkFirstLaunch posts a delayed message to SplashHandler, which calls back goToMain or
 * goToGuide. A back press during the splash only sets backPressed, so the pending navigation later
 * finishes this activity without opening the next screen.
 */
package com.lanbeto.ycyl.guid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.FragmentMainActivity;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.ViewUtil;

public class SplashActivity extends BaseActivity {
	private ImageView logoView;
	private AnimationSet animationSet;
	boolean firstLaunch = false;
	private boolean backPressed = false;
	private Handler handler = new SplashHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		initViews();
		initAnimation();
		initAnimationListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoView
				.getLayoutParams();
		// Sizes the logo to 70% of the display width; for example, a display 1080 px wide gives a
		// logo 756 px wide.
		params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.7);
		logoView.setLayoutParams(params);
	}

	private void initAnimationListener() {
		animationSet.setAnimationListener(new SplashAnimationListener(this));
	}

	private void initAnimation() {
		ViewUtil.loadDailyTips((Context) this);
		// The true argument makes both animations share one interpolator. Over 1.5 s the logo
		// slides up from 80 px below its place while it fades in, and fillAfter keeps the final
		// frame.
		animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
				80, 0);
		translateAnimation.setDuration(1500);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(1500);

		animationSet.setFillAfter(true);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		logoView.setAnimation(animationSet);

	}

	private void initViews() {
		logoView = (ImageView) findViewById(R.id.ivTitle);
	}

	final void checkFirstLaunch() {
		SharedPreferences preferences = getSharedPreferences("first_pref",
				Context.MODE_PRIVATE);
		// A missing value counts as a first launch; the guide's start button writes false under
		// this same key in first_pref.
		firstLaunch = preferences.getBoolean("", true);
		// Both paths wait one second; 1000 makes SplashHandler call goToMain and 1001 makes it
		// call goToGuide.
		if (!firstLaunch) {
			if (handler != null)
				handler.sendEmptyMessageDelayed(1000, 1000);
		} else {
			if (handler != null)
				handler.sendEmptyMessageDelayed(1001, 1000);
		}
	}

	final void checkInstalledApps() {
		// Clears every refresh flag except the one at index 0.
		for (int i = 0; i < BaseApp.getInstance().refreshFlags.length; i++) {
			if (i != 0) {
				BaseApp.getInstance().refreshFlags[i] = false;
			}
		}

		if (CommonUtil.isPackageInstalled(this, "com.tencent.mobileqq")) {
			BaseApp.qqInstalled = true;
		} else {
			BaseApp.qqInstalled = false;
		}
		if (CommonUtil.isPackageInstalled(this, "com.tencent.mm")) {
			BaseApp.weixinInstalled = true;
		} else {
			BaseApp.weixinInstalled = false;
		}
	}

	final void goToMain() {
		if (!backPressed) {
			Intent intent = new Intent(this, FragmentMainActivity.class);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
		overridePendingTransition(0, 0);

	}

	final void goToGuide() {
		if (!backPressed) {
			Intent intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
		overridePendingTransition(0, 0);
	}

	@Override
	public void onBackPressed() {
		backPressed = true;

	}
}
