/*
 * Enables the search icon while the box holds any text and disables it when the box is empty.
 * Typing also hides mapButtonAnimator, and clearing the text does not show it again.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// 搜索框文字变化监听
class SearchTextWatcher implements TextWatcher {
    private final ShopListActivity activity;

    SearchTextWatcher(final ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s,
                                  int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // Whitespace counts as text here, although SearchActionListener trims it and rejects a
        // blank search.
        if (s.toString().length() > 0) {
            this.activity.ivsearch.setEnabled(true);
            this.activity.mapButtonAnimator.setVisibility(View.GONE);
        } else {
            this.activity.ivsearch.setEnabled(false);
        }
    }
}
