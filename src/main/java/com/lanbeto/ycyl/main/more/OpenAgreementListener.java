/*
 * Opens the user agreement in ServiceProtocoal with the right_in enter animation when the link is
 * clicked.
 */
package com.lanbeto.ycyl.main.more;

import android.content.Intent;
import android.view.View;

import com.lanbeto.ycyl.R;

/**
 * 打开用户服务协议
 */
class OpenAgreementListener implements View.OnClickListener {
	
	final AboutEchieleActivity activity;

	OpenAgreementListener(AboutEchieleActivity outerClass) {
		activity = outerClass;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ServiceProtocoal.class);
		intent.putExtra("address", "page/agreement.html");
		// 加入type
		intent.putExtra("type", "aggrement");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.right_in, R.anim.activity_nothing);
	}
}
