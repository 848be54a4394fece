package com.lanbeto.ycyl.main.sale;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.mobstat.StatService;
import com.lanbeto.ycyl.R;

/**
 * A handler for CommentsSubmitTask.
 */
class CommentsSubmitHandler extends Handler {
	final CommentsSubmitActivity activity;

	/**
	 * Creates a new {@link CommentsSubmitHandler} instance.
	 */
	CommentsSubmitHandler(CommentsSubmitActivity activity) {
		this.activity=activity;
	}

	/**
	 * Handles a message sent by a worker thread.
	 *
	 * @param message Message to be handled.
	 */
	@Override
	public void handleMessage(Message message) {
		// Messages come from CommentsSubmitTask, and obj holds the server's info text.
		switch (message.what) {
			case R.id.request_ok:
				StatService.onEvent(this.activity, "pay_comment",
						this.activity.getResources().getString(R.string.l_comment), 1);
				this.activity.showToast((String) message.obj);
				// Result code 998 is set only on a successful submission.
				this.activity.setResult(
						998,
						new Intent());
				this.activity.finish();
				break;
			case R.id.request_fail:
				// On failure the activity stays open so the user can submit again.
				this.activity.showToast((String) message.obj);
				break;
		}
	}
}
