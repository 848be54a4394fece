/*
 * Handles the verification-code request: success starts the activity's countdown and shows the
 * server message, and errors only show a toast.
 */
package com.lanbeto.ycyl.main.mine;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.util.RequestManager;

class RebindMobileInfoCallback implements RequestManager.RequestCallback {
	final RebindMobileActivity activity;

	RebindMobileInfoCallback(RebindMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String result) {
		BaseApp.getInstance().showShortToast(result);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object result) {
		// The countdown starts only after the server accepts the request, so a failed request
		// starts none.
		activity.startCountdown();
		Response response = (Response) result;
		BaseApp.getInstance().showShortToast(response.getInfo());
	}
}
