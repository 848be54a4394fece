/*
 * The "more" tab: a switch for mobile-data use, clearing the image disk cache, share/about/invite
 * pages and a version check. On creation it reads the "connected" preference (default true),
 * pushes it to BaseApp, registers a cache-size receiver and requests the release notes;
 * VersionCheckCallback receives this fragment. Tapping upgrade sets upgradeRequested and repeats
 * the same request. The switch state lives in memory and is written back only in onDestroy, where
 * the receiver is also unregistered. VersionUpdateDialog lists change notes from a string array.
 */
package com.lanbeto.ycyl.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.BaseFragment;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.UpdateVersionResponse;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.main.more.AboutEchieleActivity;
import com.lanbeto.ycyl.main.more.ShareSettingActivity;
import com.lanbeto.ycyl.main.more.ShareWithFriendsActivity;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.ClearCacheDialog;
import com.lanbeto.ycyl.view.TitleView;

public class MoreFragment extends BaseFragment implements View.OnClickListener {

	private ImageView wifiGprsSwitch;
	/**
	 * Replaced from preferences in onActivityCreated before it is used.
	 */
	private boolean connected = false;
	FragmentActivity activity;
	private SharedPreferences connectedPrefs;
	private SharedPreferences.Editor prefsEditor;
	private TitleView titleView;
	View rootView;
	TextView cacheSizeText;
	private TextView checkUpdateText;
	String versionName;
	/**
	 * Only the upgrade tap sets this to true; the startup request leaves it false.
	 */
	boolean upgradeRequested = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		rootView = getView();
		connectedPrefs = activity.getSharedPreferences("connected",
				Context.MODE_APPEND);
		// The editor is kept so onDestroy can save the switch state.
		prefsEditor = connectedPrefs.edit();
		// Defaults to true when the preference has never been saved.
		connected = connectedPrefs.getBoolean("connected", true);
		titleView = (TitleView) rootView.findViewById(R.id.titleView);
		initTitle();
		wifiGprsSwitch = (ImageView) rootView.findViewById(R.id.switch_wifi_gprs);
		wifiGprsSwitch.setOnClickListener(this);
		rootView.findViewById(R.id.rl_clear_cache).setOnClickListener(this);
		rootView.findViewById(R.id.rl_share_setting).setOnClickListener(this);
		rootView.findViewById(R.id.rl_about_echiele).setOnClickListener(this);
		rootView.findViewById(R.id.ll_version_upgrade).setOnClickListener(this);
		rootView.findViewById(R.id.rl_invite_friends).setOnClickListener(this);
		// sliding2 shows the switch on, sliding1 off.
		if (connected) {
			wifiGprsSwitch.setBackgroundResource(R.drawable.sliding2);
		} else {
			wifiGprsSwitch.setBackgroundResource(R.drawable.sliding1);
		}
		checkUpdateText = (TextView) rootView.findViewById(R.id.check_update);
		checkUpdateText.setText("（当前版本 " + BaseApp.getVersionName() + "）");
		cacheSizeText = (TextView) rootView.findViewById(R.id.cache_size);
		// Syncs BaseApp with the stored choice before the first request is made.
		BaseApp.getInstance().setAllowMobileData(connected);
		IntentFilter cacheSizeFilter = new IntentFilter();
		cacheSizeFilter.addAction("com.lanbeto.ycyl.main.CACHE_SIZE");
		cacheSizeFilter.setPriority(Integer.MAX_VALUE);
		activity.registerReceiver(cacheSizeReceiver, cacheSizeFilter);
		versionName = BaseApp.getVersionName();
		String url = ApiConstants.releaseNoteUrl;
		RequestManager.getInstance().request(activity, UpdateVersionResponse.class,
				versionCallback, false, url);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.more_detail, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initTitle() {
		titleView.setCenterText(R.string.tab_more);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switch_wifi_gprs:
			// Flips the in-memory value only; it is saved to preferences in onDestroy.
			connected = connected ? false : true;
			BaseApp.getInstance().setAllowMobileData(connected);
			if (connected) {
				wifiGprsSwitch.setBackgroundResource(R.drawable.sliding2);
			} else {
				wifiGprsSwitch.setBackgroundResource(R.drawable.sliding1);
			}
			break;
		case R.id.rl_clear_cache:
			// Text "0 K" counts as already empty and shows ClearCacheDialog; any other text clears
			// the disk cache and sets "0 K", so the next tap shows the dialog.
			if (cacheSizeText.getText().toString().equals("0 K")) {
				ClearCacheDialog ccDialog = new ClearCacheDialog(getActivity());
				WindowManager.LayoutParams lp = ccDialog.getWindow()
						.getAttributes();
				DisplayMetrics dm = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
				// The width is 250 dp in pixels, for example 500 px at density 2.0.
				lp.width = (int) (dm.density * 250.0); // 宽度
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
				ccDialog.show();
			} else {
				ImageLoader.getInstance().clearDiskCache();
				cacheSizeText.setText("0 K");
				Toast.makeText(activity, "缓存已清空", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_share_setting:
			ViewUtil.startActivity(activity, ShareSettingActivity.class);
			break;
		case R.id.rl_invite_friends:
			ViewUtil.startActivity(activity, ShareWithFriendsActivity.class);
			break;
		case R.id.rl_about_echiele:
			ViewUtil.startActivity(activity, AboutEchieleActivity.class);
			break;
		case R.id.ll_version_upgrade:
			upgradeRequested = true;
			String url = ApiConstants.releaseNoteUrl;
			RequestManager.getInstance().request(activity, UpdateVersionResponse.class,
					versionCallback, false, url);
			break;
		}
	}

	/**
	 * The handler is created with a reference to this fragment.
	 */
	Handler handler = new CacheSizeHandler(this);

	/**
	 * Dialog showing the version title and change notes, with cancel and update buttons that get
	 * their own listeners.
	 */
	class VersionUpdateDialog extends Dialog {

		private String[] changeLogs;
		private LinearLayout contentLayout;
		private Button cancelButton;
		private Button updateButton;
		String versionInfo;

		public VersionUpdateDialog(Context context, int theme, String title,
				String[] logs) {
			super(context, theme);
			this.versionInfo = title;
			this.changeLogs = logs;
			// The view is built in the constructor, so changeLogs must be set before setupViews
			// runs.
			setupViews();
		}

		private void setupViews() {
			View content = LayoutInflater.from(getContext()).inflate(
					R.layout.version_update, null);
			setContentView(content);
			contentLayout = (LinearLayout) content.findViewById(R.id.content);
			cancelButton = (Button) content.findViewById(R.id.cancle);
			cancelButton.setOnClickListener(new DialogDismissListener(this));
			updateButton = (Button) content.findViewById(R.id.update_at_once);
			updateButton.setOnClickListener(new DownloadClickListener(this));
			addChangeLogs();
		}

		private void addChangeLogs() {
			// the first entry is skipped, the rest are listed as change notes
			for (int i = 1; i < changeLogs.length; i++) {
				String log = changeLogs[i];
				contentLayout.addView(createLogItem(log, i));
			}
		}

		private TextView createLogItem(String log, int i) {
			TextView item = new TextView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// 15 px bottom margin separates the note lines.
			params.setMargins(0, 0, 0, 15);
			item.setLayoutParams(params);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			item.setText(log);
			item.setTextColor(getContext().getResources().getColor(
					R.color.search_key_color));
			return item;
		}

	}

	/**
	 * Registered in onActivityCreated for the CACHE_SIZE action and unregistered in onDestroy.
	 */
	private BroadcastReceiver cacheSizeReceiver = new CacheSizeReceiver(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(cacheSizeReceiver);
		// Persists the switch so the next onActivityCreated restores it.
		prefsEditor.putBoolean("connected", connected);
		prefsEditor.commit();
	}

	/**
	 * Set during field initialization, so it already exists when onActivityCreated sends the first
	 * request.
	 */
	private RequestManager.RequestCallback versionCallback = new VersionCheckCallback(this);

}
