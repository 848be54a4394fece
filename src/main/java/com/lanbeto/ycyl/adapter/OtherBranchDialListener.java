/*
 * Opens the dialer on the first of the branch's phone numbers when the branch's phone area is
 * tapped, or shows a short toast when there is none.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanbeto.ycyl.main.home.shops.model.OtherBranch;

/**
 * Opens the dialer with the branch's phone number when its phone area is tapped.
 */
class OtherBranchDialListener implements View.OnClickListener {

	final OtherBranchAdapter adapter;
	private final OtherBranch branch;

	OtherBranchDialListener(OtherBranchAdapter adapter, OtherBranch branch) {
		this.adapter = adapter;
		this.branch = branch;
	}

	@Override
	public void onClick(View arg0) {
		// A null array, an empty array or an empty first entry all lead to the toast.
		if (branch.getTel() != null && branch.getTel().length > 0 && branch.getTel()[0].length() > 0) {
			String tel = "tel:" + branch.getTel()[0].trim();

			Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
			// ACTION_DIAL only fills in the number; the user still places the call.
			adapter.context.startActivity(dialIntent);
		} else {
			Toast.makeText(adapter.context, "电话号码不正确", Toast.LENGTH_SHORT).show();
		}
	}
}
