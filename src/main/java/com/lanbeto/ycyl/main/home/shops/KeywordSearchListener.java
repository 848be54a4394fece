/*
 * Takes the recognized speech text as the search keyword and reloads the shop list from page 1.
 */
package com.lanbeto.ycyl.main.home.shops;

import com.lanbeto.ycyl.view.SpeechDialog;

// 关键字搜索
class KeywordSearchListener implements SpeechDialog.SpeechResultCallback {
    private final ShopListActivity activity;

    KeywordSearchListener(final ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String keyword) {
        activity.keyword = keyword;
        activity.loadPage(1);
    }
}
