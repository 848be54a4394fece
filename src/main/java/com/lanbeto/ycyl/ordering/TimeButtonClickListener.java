/*
 * When a time button in the grid is clicked, its label is returned to the caller under "time" with
 * result code 1.
 */
package com.lanbeto.ycyl.ordering;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

class TimeButtonClickListener implements View.OnClickListener {
    final SelecterTimeActivity.TimeGridAdapter owner;

    TimeButtonClickListener(SelecterTimeActivity.TimeGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Clearing active stops the seek bar listener from showing its past-time toast while the
        // screen closes.
        owner.activity.active = false;
        Intent intent=new Intent();
        intent.putExtra("time",((Button)v).getText().toString());
        owner.activity.setResult(1,intent);
        ((Activity)owner.context).finish();
    }
}
