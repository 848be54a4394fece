/*
 * Keeps one LoadingDialog per Activity in a lazily created singleton. The dialog is created on the
 * first showLoading and dropped from the map once dismissLoading leaves it hidden. Counting of
 * overlapping requests is left to LoadingDialog.
 */
package com.lanbeto.ycyl.manager;

import android.app.Activity;

import com.lanbeto.ycyl.view.LoadingDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 加载框管理: 每个Activity一个LoadingDialog, 计数规则见LoadingDialog.showLoading
 */
public class LoadingManager {

    private static LoadingManager instance;

    /**
     * Weak keys let an Activity be garbage-collected even if its entry was never removed.
     */
    private final Map<Activity, LoadingDialog> dialogs = new WeakHashMap<Activity, LoadingDialog>();

    private LoadingManager() {
    }

    public static synchronized LoadingManager getInstance() {
        if (instance == null) {
            instance = new LoadingManager();
        }
        return instance;
    }

    /**
     * 显示加载框, count为0时加一次计数
     */
    public void showLoading(Activity activity, int count) {
        LoadingDialog dialog = dialogs.get(activity);
        if (dialog == null) {
            dialog = new LoadingDialog(activity);
            dialogs.put(activity, dialog);
        }
        dialog.showLoading(count);
    }

    /**
     * 减一次计数, 计数为0时关闭加载框
     */
    public void dismissLoading(Activity activity) {
        LoadingDialog dialog = dialogs.get(activity);
        if (dialog != null) {
            dialog.hideLoading();
            // Removing a hidden dialog means the next showLoading for this activity builds a new
            // one.
            if (!dialog.isShowing()) {
                dialogs.remove(activity);
            }
        }
    }
}
