/*
 * Keeps two int tip values and writes each new value through PrefsUtil.putInt2 with the stored
 * Context. setContext must therefore run before either setter, and the fields start at 0.
 */
package com.lanbeto.ycyl.bean;

import android.content.Context;

import com.lanbeto.ycyl.util.PrefsUtil;

public class TipsMsg {
	private int tips5 = 0, tips6 = 0;

	private Context mCon;

	public int getTips5() {
		return tips5;
	}

	public void setTips5(int tips5) {
		this.tips5 = tips5;
		PrefsUtil.putInt2(mCon, "tips5", tips5);
	}

	public int getTips6() {
		return tips6;
	}

	public void setTips6(int tips6) {
		this.tips6 = tips6;
		PrefsUtil.putInt2(mCon, "tips6", tips6);
	}

	/**
	 * Returns 1 only when either value equals exactly 1. For example, tips5=1 gives 1, while
	 * tips5=2 with tips6=0 gives 0.
	 */
	public int isTips() {
		return (tips5 == 1 | tips6 == 1) ? 1 : 0;
	}

	public void setContext(Context con) {
		mCon = con;
	}
}
