/*
 * Handles the confirm tap on the clear-all dialog. It wipes the stored records, reloads the list
 * through the owner's record holder, then dismisses the dialog.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.util.LookRecordDao;
import com.lanbeto.ycyl.view.ClearAllDialog;

/**
 * 确认清除
 */
class LogoutClickListener implements View.OnClickListener {

	final LookRecordClearListener owner;
	private final ClearAllDialog dialog;

	LogoutClickListener(LookRecordClearListener owner, ClearAllDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// 删除数据库全部记录
		new LookRecordDao(owner.record).clearHistory();
		// 刷新列表
		owner.record.reloadRecords();
		// Dismissed last, after the list has already been reloaded.
		dialog.dismiss();
	}
}
