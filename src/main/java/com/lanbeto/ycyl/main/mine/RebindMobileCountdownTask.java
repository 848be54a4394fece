/*
 * Counts down on the activity's handler before another verification code can be requested. Each
 * run decrements countdownSeconds. While the count stays positive, the button shows it and the
 * task reposts itself for one second later; at zero the button is restyled, re-enabled and pending
 * runs are removed.
 */
package com.lanbeto.ycyl.main.mine;

import com.lanbeto.ycyl.R;

class RebindMobileCountdownTask implements Runnable {
	final RebindMobileActivity activity;

	RebindMobileCountdownTask(RebindMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdownSeconds = activity.countdownSeconds - 1;
		if (activity.countdownSeconds > 0) {
			activity.verifyCodeButton.setText(activity.countdownSeconds + "");
			activity.verifyCodeButton.setTextColor(activity.getResources().getColor(
					R.color.white));
			// Reposts countdownRunnable, so that field must refer to this task for the countdown
			// to continue.
			activity.handler.postDelayed(activity.countdownRunnable, 1000);
		} else {
			activity.verifyCodeButton
					.setBackgroundResource(R.drawable.content_selector);
			activity.verifyCodeButton.setTextColor(activity.getResources().getColor(
					R.color.white));
			activity.verifyCodeButton.setText("");
			activity.verifyCodeButton.setTextColor(activity.getResources().getColor(
					R.color.recharge_bg));
			activity.verifyCodeButton.setEnabled(true);
			activity.handler.removeCallbacks(activity.countdownRunnable);
		}
	}
}
