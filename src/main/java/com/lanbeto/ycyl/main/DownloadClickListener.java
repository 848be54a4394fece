/*
 * On click, closes the version update dialog and starts DownloadService from the dialog's context.
 * The dialog's versionInfo is passed as the "download_url" extra.
 */
package com.lanbeto.ycyl.main;

import android.content.Intent;
import android.view.View;

import com.lanbeto.ycyl.main.more.DownloadService;

class DownloadClickListener implements View.OnClickListener {

	private final MoreFragment.VersionUpdateDialog dialog;

	DownloadClickListener(MoreFragment.VersionUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent updaterIntent = new Intent(dialog.getContext(),
				DownloadService.class);
		updaterIntent.putExtra("download_url", dialog.versionInfo);
		dialog.getContext().startService(updaterIntent);
	}
}
