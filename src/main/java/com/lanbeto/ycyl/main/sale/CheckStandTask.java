package com.lanbeto.ycyl.main.sale;

import com.lanbeto.ycyl.util.HandlerMessenger;
import com.lanbeto.ycyl.util.NetUtils;

/**
 * Background task for CheckStandActivity.
 */
class CheckStandTask implements Runnable {
	final CheckStandActivity activity;
	/**
     * Request sent by {@link #run()}.
     */
    private final String payload;

    /**
     * Creates a new {@link CheckStandTask} instance.
     */
    CheckStandTask(CheckStandActivity activity, String payload) {
    	this.activity=activity;
        this.payload = payload;
    }

    /**
     * Sends the request and reports the result to the activity's handler.
     */
    @Override
    public void run() {
        // A null or failed response is caught below and reported to the handler as code 105.
        try {
            String jsonData = NetUtils.httpGet(payload);
            // A body of exactly "101" is sent as its own code with no payload. Any other body goes
            // out as code 1 with the raw text.
            if (jsonData.equals("101")) {
                HandlerMessenger.send(activity.handler, 101);
                return;
            }
            HandlerMessenger.send(activity.handler, 1, jsonData);
        } catch (Exception exception) {
            HandlerMessenger.send(activity.handler, 105);
            exception.printStackTrace();
        }
    }
}
