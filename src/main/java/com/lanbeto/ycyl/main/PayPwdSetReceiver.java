/*
 * On the pay-password-set broadcast, opens a password hint dialog over the mine fragment's
 * activity, sized from the screen density.
 */
package com.lanbeto.ycyl.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lanbeto.ycyl.util.PasswordHintDialog;

 class PayPwdSetReceiver extends BroadcastReceiver {
	final MineFragment mineFragment;

	PayPwdSetReceiver(MineFragment fragment) {
		mineFragment = fragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// getAction() must be non-null here. Any other action is ignored.
		if (intent.getAction().equals("com.lanbeto.ycyl.main.mine.PAY_PWD_SET")) {
			PasswordHintDialog passwordDialog = new PasswordHintDialog(mineFragment.getActivity());
			WindowManager.LayoutParams layoutParams = passwordDialog.getWindow().getAttributes();
			DisplayMetrics dm = new DisplayMetrics();
			mineFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The sizes are in dp. At density 2.0 the dialog gets 500 by 100 pixels, and the int
			// cast drops fractions.
			layoutParams.width = (int) (dm.density * 250.0);
			layoutParams.height = (int) (dm.density * 50.0);
			passwordDialog.show();
		}
	}
}
