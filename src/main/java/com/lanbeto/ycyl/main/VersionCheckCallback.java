/*
 * Handles the version check reply for MoreFragment. When the server version is newer than
 * versionName, it reveals the new-version marker and shows a VersionUpdateDialog 250 dp wide with
 * the download URL and remark. Otherwise it reports "already latest" only when upgradeRequested is
 * set, and then clears that flag. Errors are always shown as a toast.
 */
package com.lanbeto.ycyl.main;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.UpdateVersionResponse;
import com.lanbeto.ycyl.bean.VersionUpdate;
import com.lanbeto.ycyl.util.RequestManager;

class VersionCheckCallback implements RequestManager.RequestCallback {

	final MoreFragment fragment;

	VersionCheckCallback(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object data) {
		UpdateVersionResponse response = (UpdateVersionResponse) data;
		VersionUpdate version = response.getData();
		// Versions are compared part by part, numerically where the parts are numbers. An update
		// is offered when the server version is higher than versionName.
		if (fragment.versionName != null
				&& compareVersions(fragment.versionName, version.getVersions()) < 0) {
			// 有新版本
			fragment.rootView.findViewById(R.id.new_version).setVisibility(
					View.VISIBLE);
			final MoreFragment.VersionUpdateDialog vDialog = fragment.new VersionUpdateDialog(
					fragment.activity, R.style.version_update_dalog,
					 version.getUrl(), version.getRemark());
			// 根据屏幕分辨率设置Dialog大小
			WindowManager.LayoutParams wmlp = vDialog.getWindow().getAttributes();
			DisplayMetrics outMetrics = new DisplayMetrics();
			fragment.getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(outMetrics);
			// Converts 250 dp to pixels by screen density, so a density of 2.0 gives a 500 px wide
			// dialog. The height wraps the content.
			wmlp.width = (int) (250.0 * outMetrics.density);
			wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			vDialog.show();
		} else {
			// upgradeRequested limits this toast to checks the user asked for. A null versionName
			// also lands in this branch.
			if (fragment.upgradeRequested) {
				BaseApp.getInstance().showShortToast("当前已是最新版本");
                fragment.upgradeRequested = false;
			}
		}
	}

	@Override
	public void onError(String errorMsg) {
		BaseApp.getInstance().showShortToast(errorMsg);
	}

	/**
	 * Only the sign of the result matters, because the string fallback can return any magnitude.
	 * Missing parts count as "0", so "1.2" equals "1.2.0". "1.2" against "1.10" compares 2 with 10
	 * as numbers and returns a negative value.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Long.valueOf(x).compareTo(Long.valueOf(y));
			} catch (NumberFormatException e) {
				// This fallback is used when either part is not a whole number, and it compares by
				// characters. For example, "2a" against "10" comes out positive because '2' sorts
				// after '1'.
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

}
