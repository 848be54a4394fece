package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

class RebindMobileBackListener implements View.OnClickListener {
	final RebindMobileActivity activity;

	RebindMobileBackListener(RebindMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ViewUtil.finishWithAnim(activity);
	}
}
