/*
 * Handles the cancel tap on the clear-all dialog; it only dismisses the dialog and leaves the
 * stored records and the list as they were.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.view.ClearAllDialog;

/**
 * 取消清除
 */
class DismissClickListener implements View.OnClickListener {

	final LookRecordClearListener owner;
	private final ClearAllDialog dialog;

	DismissClickListener(LookRecordClearListener owner, ClearAllDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
