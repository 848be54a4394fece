/*
 * Forwards a tap on either address option to the dialog's route listener, passing the tapped
 * view's id, and then closes the dialog.
 */
package com.lanbeto.ycyl.view;

import android.view.View;

class AddressSelectClickListener implements View.OnClickListener {
    final AddressSelectDialog dialog;

    AddressSelectClickListener(AddressSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.routeListener.onTapItem(v.getId());
        dialog.dismiss();
    }
}
