/*
 * Runs the detail activity's saveShopDetail on whatever thread executes it. ShopDetailCallback
 * starts it on a new thread after a successful load.
 */
package com.lanbeto.ycyl.main.home.shops;

// 在后台线程中保存商家详情
class PreloadRunnable implements Runnable {
    private final ShopDetailCallback callback;

    PreloadRunnable(final ShopDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.saveShopDetail();
    }
}
