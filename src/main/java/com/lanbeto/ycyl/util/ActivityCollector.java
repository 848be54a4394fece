/*
 * Lazily created singleton list of activities, which callers add and remove and finishAll ends
 * together.
 */
package com.lanbeto.ycyl.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理已打开的Activity, 退出登录时可一次全部关闭
 */
public class ActivityCollector {

	private static ActivityCollector instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityCollector() {
	}

	public static synchronized ActivityCollector getInstance() {
		if (instance == null) {
			instance = new ActivityCollector();
		}
		return instance;
	}

	public void add(Activity activity) {
		activities.add(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭所有记录的Activity
	 */
	public void finishAll() {
		// Loops over a copy so the list may change while activities finish. Activities already
		// finishing are skipped, and the list is emptied afterwards.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
