/*
 * Connects the splash animation to SplashActivity: the animation's start runs the installed-app
 * check, and its end runs the first-launch routing.
 */
package com.lanbeto.ycyl.guid;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {

	final SplashActivity activity;

	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.checkFirstLaunch();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.checkInstalledApps();
	}
}
