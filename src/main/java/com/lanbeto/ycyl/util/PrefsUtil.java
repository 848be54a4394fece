/*
 * Reads and writes integer settings in the private "tips" preferences file, through a given
 * context or the application context.
 */
package com.lanbeto.ycyl.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbeto.ycyl.BaseApp;

/**
 * 提示状态等整数设置, 存在"tips"偏好文件中
 */
public class PrefsUtil {

	private static final String PREFS_NAME = "tips";

	public static SharedPreferences getPrefs() {
		return BaseApp.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(Context context, String key) {
		// A key that was never saved reads as 0.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
	}

	/**
	 * 保存并立即提交
	 */
	public static void putInt2(Context context, String key, int value) {
		// commit writes at once, so the value is stored when the method returns.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value)
				.commit();
	}
}
