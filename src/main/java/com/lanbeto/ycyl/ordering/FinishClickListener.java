/*
 * Finishes the AutoOrderingActivity it was given whenever its view is tapped.
 */
package com.lanbeto.ycyl.ordering;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {

	final AutoOrderingActivity activity;
	
	FinishClickListener(AutoOrderingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View pV) {
		activity.finish();
	}

}
