/*
 * Runs when the date dialog's confirm button is pressed. It joins the activity's date and time
 * button labels into one moment, and if that moment is not in the future it warns the user and
 * clears the chosen time before hiding the keyboard.
 */
package com.lanbeto.ycyl.ordering;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.ViewUtil;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {

    final CommitOrderActivity activity;
    private final DatePicker picker;

    DatePickerConfirmListener(CommitOrderActivity activity, DatePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 如果时间选择了之前的小时数
        if( ! CommonUtil.isAfterNow(activity.dateButton.getText()
                +" "+ activity.timeButton.getText())) {
            BaseApp.getInstance().showShortToast("时间是过去式,请重新设置时间");
            activity.timeButton.setText("请选择预约时间");
            // With this flag cleared, the submit listener refuses the order until a new time is
            // picked.
            activity.timeChanged = false;
        }

        ViewUtil.hideKeyboard(activity, picker);
    }

}
