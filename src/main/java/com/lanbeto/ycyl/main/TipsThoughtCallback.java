/*
 * Reads tip 6's flag from the response info string into the app's tips state and sends a tips
 * broadcast when the flag is 1. An error resets the flag to 0.
 */
package com.lanbeto.ycyl.main;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.bean.TipsThought;
import com.lanbeto.ycyl.util.RequestManager.RequestCallback;

class TipsThoughtCallback implements RequestCallback {
	final MineFragment mineFragment;

	TipsThoughtCallback(MineFragment fragment) {
		mineFragment = fragment;
	}
	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(Object result) {
		TipsThought tips6 = (TipsThought) result;
		// info must be a decimal integer string, or parseInt throws.
		BaseApp.getInstance().getTipsMsg().setTips6(Integer.parseInt(tips6.getInfo()));
		if (Integer.parseInt(tips6.getInfo()) == 1) {
			mineFragment.sendTipsBroadcast();
		}
	}

	@Override
	public void onError(String error) {
		BaseApp.getInstance().getTipsMsg().setTips6(0);
	}
}
