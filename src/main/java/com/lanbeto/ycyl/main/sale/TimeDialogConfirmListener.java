/*
 * Confirm action of the time dialog. If the chosen date and time are not after now, it resets
 * timeButton's text and clears needRefresh, which blocks submission until a new time is picked. In
 * every case it then hides the keyboard for the date picker.
 */
package com.lanbeto.ycyl.main.sale;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.ViewUtil;

class TimeDialogConfirmListener implements DialogInterface.OnClickListener {

    final SubmitOrderActivity activity;
    private final DatePicker datePicker;

    TimeDialogConfirmListener(SubmitOrderActivity activity, DatePicker datePicker) {
        this.activity = activity;
        this.datePicker = datePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!CommonUtil.isAfterNow(activity.dateButton.getText() + " " + activity.timeButton.getText())) {
            BaseApp.getInstance().showShortToast("时间是过去式,请重新设置时间");
            activity.timeButton.setText("请选择预约时间");
            activity.needRefresh = false;
        }
        ViewUtil.hideKeyboard(activity, datePicker);
    }
}
