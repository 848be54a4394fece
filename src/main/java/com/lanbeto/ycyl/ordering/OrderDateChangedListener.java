/*
 * Keeps the order screen's date button in step with the date picker, storing the year and day on
 * the activity and moving the picker back to today when a past day is chosen.
 */
package com.lanbeto.ycyl.ordering;

import android.util.Log;
import android.widget.DatePicker;

import com.lanbeto.ycyl.util.CommonUtil;

class OrderDateChangedListener implements DatePicker.OnDateChangedListener {
    final CommitOrderActivity owner;

    OrderDateChangedListener(CommitOrderActivity owner)
    {
        this.owner=owner;
    }

    // 弹出的对话框被改变当中所设置的值时该方法被调用
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        // Marks that a date has been picked; the submit listener rejects any order while this is
        // false.
        owner.initialized = true;
        owner.year = year;
        owner.day = dayOfMonth;
        // 设置Button的文本为改变后的日期
        StringBuilder sb=new StringBuilder();
        // The picker's month is zero-based, so one is added before display; picker month 0 is
        // shown as 1.
        sb.append(owner.year).append("/").append(monthOfYear+1).append("/").append(owner.day);
        owner.dateButton.setText(sb);
        // 判断时间设置，已过去的日期重置为当前日期
        if(!(CommonUtil.isAfterNow(owner.dateButton.getText()+" 24:00"))){
            String[] cn= CommonUtil.getNowString().split(":");
            Log.e("www", CommonUtil.getNowString());
            // The current-date string is split on ':' into year, month and day, and the month is
            // turned back to zero-based for the picker.
            view.init(Integer.parseInt(cn[0]), Integer.parseInt(cn[1])-1, Integer.parseInt(cn[2]), this);
        }
    }
}
