/*
 * Keeps the order date on SubmitOrderActivity in step with the DatePicker. It marks the date as
 * set, stores year and day, and writes year/month/day on dateButton. If the chosen day has already
 * ended, it resets the picker to today.
 */
package com.lanbeto.ycyl.main.sale;

import android.util.Log;
import android.widget.DatePicker;

import com.lanbeto.ycyl.util.CommonUtil;

/**
 * 监听日期变化事件
 */
class SubmitDateChangedListener implements DatePicker.OnDateChangedListener {

    final SubmitOrderActivity activity;

    SubmitDateChangedListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        activity.initialized = true; //标记日期已设置
        activity.calYear = year;
        activity.calDay = dayOfMonth;
        StringBuilder sb = new StringBuilder();
        // monthOfYear is zero-based, so 1 is added and a picker month of 0 is written as 1.
        sb.append(activity.calYear).append("/").append(monthOfYear + 1).append("/").append(activity.calDay);
        activity.dateButton.setText(sb);
        if (!CommonUtil.isAfterNow(activity.dateButton.getText() + " 24:00")) {
            String nowString = CommonUtil.getNowString();
            String[] strs = nowString.split(":");
            Log.e("www", CommonUtil.getNowString());
            // The second field of getNowString is treated as a one-based month and lowered by one
            // for the picker's zero-based month.
            view.init(Integer.parseInt(strs[0]), Integer.parseInt(strs[1]) - 1, Integer.parseInt(strs[2]), this);
        }
    }
}
