/*
 * Click listener that ignores which view was clicked and closes the ServiceProtocoal activity it
 * holds through ViewUtil.finishWithAnim.
 */
package com.lanbeto.ycyl.main.more;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

/**
 * 服务协议返回
 */
class ServiceProtocolClickListener implements View.OnClickListener {
	final ServiceProtocoal activity;

	ServiceProtocolClickListener(ServiceProtocoal outerClass) {
		activity = outerClass;
	}

	@Override
	public void onClick(View v) {
		ViewUtil.finishWithAnim(activity);
	}

}
