/*
 * Click listener that closes the given CommitOrderActivity with finish, whatever view it is
 * attached to.
 */
package com.lanbeto.ycyl.ordering;

import android.view.View;

class CommitOrderBackListener implements View.OnClickListener {

    final CommitOrderActivity activity;

    CommitOrderBackListener(CommitOrderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
