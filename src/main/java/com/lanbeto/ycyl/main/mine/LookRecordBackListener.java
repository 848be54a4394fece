/*
 * Closes the browsing-record screen when its back control is clicked, by passing the held
 * LookRecord activity to ViewUtil.finishWithAnim.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

/**
 * 浏览记录
 * 返回监听
 *
 * @See OnClickListener
 */
class LookRecordBackListener implements View.OnClickListener {

    final LookRecord record;

    LookRecordBackListener(LookRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        ViewUtil.finishWithAnim(record);
    }

}
