/*
 * Closes the version update dialog when the view it is bound to is clicked.
 */
package com.lanbeto.ycyl.main;

import android.view.View;

class DialogDismissListener implements View.OnClickListener{
	
	private final MoreFragment.VersionUpdateDialog dialog;
	
	DialogDismissListener(MoreFragment.VersionUpdateDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
