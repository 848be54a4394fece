/*
 * Click listener that dismisses the OrderEnsureDialog it was built with, whatever view was
 * clicked.
 */
package com.lanbeto.ycyl.view;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
    final OrderEnsureDialog dialog;

    DismissClickListener(OrderEnsureDialog orderensuredialog) {
        dialog = orderensuredialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
