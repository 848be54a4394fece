/*
 * Click handler that closes the time-selection screen by finishing the activity it was built with.
 */
package com.lanbeto.ycyl.ordering;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final SelecterTimeActivity activity;

    BackClickListener(SelecterTimeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
