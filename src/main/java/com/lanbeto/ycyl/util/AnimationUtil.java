/*
 * Sets a matching pair of horizontal slide animations on a ViewAnimator, then moves it one child
 * forward or back.
 */
package com.lanbeto.ycyl.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

/**
 * ViewAnimator左右滑动切换
 */
public class AnimationUtil {

	private static final long DURATION = 300;

	public enum AnimationType {
		/** 新视图从右侧进入, 旧视图向左移出, 显示下一个 */
		RIGHT_LEFT,
		/** 新视图从左侧进入, 旧视图向右移出, 显示上一个 */
		LEFT_RIGHT
	}

	public static void switchView(ViewAnimator animator, AnimationType type) {
		if (type == AnimationType.RIGHT_LEFT) {
			// Deltas are fractions of the parent's width: 1.0 starts one full width to the right,
			// and -1.0 ends one width to the left.
			animator.setInAnimation(slide(1.0f, 0.0f));
			animator.setOutAnimation(slide(0.0f, -1.0f));
			animator.showNext();
		} else {
			animator.setInAnimation(slide(-1.0f, 0.0f));
			animator.setOutAnimation(slide(0.0f, 1.0f));
			animator.showPrevious();
		}
	}

	/**
	 * Y stays at 0, so views only slide sideways, over DURATION of 300 ms.
	 */
	private static Animation slide(float fromXDelta, float toXDelta) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromXDelta,
				Animation.RELATIVE_TO_PARENT, toXDelta, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(DURATION);
		return animation;
	}
}
