/*
 * Tap listener for the notice dialog's button. Its only action is to dismiss the dialog it was
 * given.
 */
package com.lanbeto.ycyl.view;

class ClearCacheDismissListener implements TextViewButton.OnTapListener {
    final ClearCacheDialog dialog;

    ClearCacheDismissListener(ClearCacheDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTap() {
        dialog.dismiss();
    }
}
