/*
 * Runs a text search when the editor action fires. A blank entry shows a toast. Otherwise the
 * keyword is echoed to searchKeyText, currentPage is reset to 1, the list reloads from page 1 and
 * the soft keyboard is toggled closed.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseApp;

// 搜索编辑事件
class SearchActionListener implements TextView.OnEditorActionListener {
    private final ShopListActivity activity;

    SearchActionListener(final ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The text is trimmed first, so an entry of only spaces counts as empty. The keyword is
        // overwritten even when it is empty.
        activity.keyword = activity.editText.getText().toString().trim();
        if (TextUtils.isEmpty(activity.keyword)) {
            BaseApp.getInstance().showShortToast("搜索内容不能为空");
        } else {
            activity.searchKeyText.setText(activity.keyword);
            activity.currentPage = 1;
            activity.loadPage(1);
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Returning false means the event is not consumed, so the default editor handling still
        // runs.
        return false;
    }
}
