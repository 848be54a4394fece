/*
 * Lets the user pick a time by dragging a seek bar whose positions index the activity's list of
 * times. Each move updates the label, scrolls the time row and records whether the time is still
 * ahead. Releasing the bar on such a time returns it to the caller with result code 1.
 */
package com.lanbeto.ycyl.ordering;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.util.CommonUtil;

class TimeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SelecterTimeActivity activity;
    private final TextView timeView;

    TimeSeekBarListener(SelecterTimeActivity activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (activity.timeSelected) {
            Intent intent = new Intent();
            intent.putExtra("time", activity.allTimes[seekBar.getProgress()]);
            activity.setResult(1, intent);
            activity.finish();
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.seekBarWidth = activity.timeSeekBar.getWidth();
        // The travel is the bar's width less 50 pixels, read at touch start so the scroll below
        // uses the bar's current size.
        activity.thumbTravel = activity.seekBarWidth - 50;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (CommonUtil.isAfterNow(activity.selectedDate + " " + activity.allTimes[progress])) {
            activity.timeSelected = true;
        } else {
            activity.timeSelected = false;
            if (activity.active)
                BaseApp.getInstance().showShortToast("时间是过去式");
        }

        // The offset is proportional to progress: a width of 550 gives a travel of 500, and
        // progress 5 of max 10 gives -5*500/10 = -250, which shifts the row right.
        activity.timeLayout.scrollTo(-progress * activity.thumbTravel / activity.timeSeekBar.getMax(), 0);

        timeView.setText(activity.allTimes[progress]);

    }
}
