package com.lanbeto.ycyl.main.sale;

import android.os.Message;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.NetUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * A background task to submit comments.
 */
class CommentsSubmitTask implements Runnable {
    /**
     * URL to which we will submit.
     */
    private final String url;
    /**
     * Parameters to be submitted.
     */
    private final List params;

	final CommentsSubmitActivity activity;

	/**
	 * Creates a new {@link CommentsSubmitTask} instance.
	 */
	CommentsSubmitTask(CommentsSubmitActivity activity,
			String url, List params) {
		this.activity=activity;
		this.url = url;
		this.params = params;
	}

	/**
	 * Posts the parameters and reports the result to the activity's handler.
	 */
	@Override
	public void run() {
		// Results reach the UI only through the activity's handler messages.
		String jsonString = NetUtils.postForm(this.url,
				this.params);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			Object statusObj = jsonObject.get("status");
			String msg = (String) jsonObject.get("info");
			// The status may arrive as a string or a number, so "1" and 1 both count as success.
			int status = statusObj instanceof String ?
					Integer.parseInt((String) statusObj) :
					(int) statusObj;
			// Any status other than 1 is a failure and carries the server's info text.
			if (status == 1) {
				Message message = Message.obtain();
				message.what = R.id.request_ok;
				message.obj = msg;
				this.activity.handler.sendMessage(message);
			} else {
				Message message2 = Message.obtain();
				message2.what = R.id.request_fail;
				message2.obj = msg;
				this.activity.handler.sendMessage(message2);
			}
		} catch (Exception e) {
			// A null body, a missing key or a bad number all end here with a fixed parse-failure
			// message.
			e.printStackTrace();
			Message message3 = Message.obtain();
			message3.what = R.id.request_fail;
			message3.obj = "gson数据解析失败";
			this.activity.handler.sendMessage(message3);
		}
	}
}
