package com.lanbeto.ycyl.ordering;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {

    final CommitOrderActivity activity;

    FinishClickListener2(CommitOrderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
