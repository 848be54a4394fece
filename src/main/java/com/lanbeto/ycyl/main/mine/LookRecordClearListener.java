/*
 * Handles the clear-all control on the browsing-record screen. With records present, it opens a
 * ClearAllDialog and gives its confirm and cancel buttons listeners built from this listener and
 * the dialog. With no records, it only shows a long toast.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;
import android.widget.Toast;

import com.lanbeto.ycyl.view.ClearAllDialog;

/**
 * 浏览记录
 * 清除数据监听
 *
 * @See OnClickListener
 */
class LookRecordClearListener implements View.OnClickListener {

    final LookRecord record;

    LookRecordClearListener(LookRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // An empty records list goes straight to the toast, so no dialog is built.
        if (record.records.size() != 0) {
            final ClearAllDialog dialog = new ClearAllDialog(record);
            //确定按钮监听
            dialog.getSureButton().setOnClickListener(new LogoutClickListener(this, dialog));

            dialog.getCancelButton().setOnClickListener(new DismissClickListener(this, dialog));
            dialog.show();
        } else {
            Toast.makeText(record, "当前没有数据", Toast.LENGTH_LONG).show();
        }
    }

}
