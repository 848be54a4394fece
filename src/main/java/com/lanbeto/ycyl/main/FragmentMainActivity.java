/*
 * Hosts five tab fragments declared in one layout and switches between them by showing the chosen
 * one and hiding the rest in a single transaction, keeping the bottom indicator in step. Creation
 * sets up sharing, restores saved push text, starts statistics, shows tab 0, then registers push
 * notifications. onResume and onNewIntent can jump to a tab through intent extras. Exiting with
 * back needs two presses within one second.
 */
package com.lanbeto.ycyl.main;

import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.BaseFragmentActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.mine.PaymentOrders;
import com.lanbeto.ycyl.main.sale.CheckStandActivity;
import com.lanbeto.ycyl.push.PushUtils;

public class FragmentMainActivity extends BaseFragmentActivity {
	private FragmentIndicator indicator;
	/**
	 * Position i is tab index i, and it also indexes refreshFlags, so a tab index passed to
	 * showFragment must be 0 to 4.
	 */
	int[] fragmentIds = new int[] { R.id.fragment_home, R.id.fragment_sale,
			R.id.fragment_featue, R.id.fragment_mine, R.id.fragment_more };
	/**
	 * Starting at zero means the first back press always fails the one-second check and only shows
	 * the toast.
	 */
	private long lastBackPressTime = 0L;

	public static boolean tipsEnabled;
	public static boolean pushEnabled;

	/**
	 * Static and so shared by every instance; its first entry is true, matching tab 0 being shown
	 * in onCreate.
	 */
	public static boolean[] tabSelection = { true, false, false, false, false };

	public interface ArgumentsListener {
		public void onArguments(Bundle args);
	}

	/**
	 * Set in onCreate before initPush, which resolves notification layout and view ids by name
	 * through these two fields.
	 */
	private Resources resources = null;// 应用的资源
	private String packageName = null;// 应用的包名

	ArgumentsListener argumentsListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化ShareSDK
		ShareSDK.initSDK(getApplicationContext());

		// 获取保存的值
		PushUtils.defaultValue = PushUtils.getLogText(getApplicationContext());

		resources = this.getResources();
		packageName = this.getPackageName();

		setContentView(R.layout.fragment_main);

		// 初始化统计
		setupStatistics();

		// 默认选中首页
		showFragment(0, null);

		initPush();
	}

	private void setupStatistics() {
		StatService.setAppChannel(this, "360手机助手", true);
		StatService.setAppChannel(this, "百度手机助手", true);
		StatService.setAppChannel(this, "应用宝", true);
		StatService.setAppChannel(this, "豌豆荚", true);
		StatService.setAppChannel(this, "淘宝手机助手", true);
		StatService.setAppChannel(this, "小米市场", true);
		StatService.setAppChannel(this, "NearMe", true);
		StatService.setAppChannel(this, "安卓市场", true);
		StatService.setAppChannel(this, "安智市场", true);
		StatService.setAppChannel(this, "魅族", true);
		StatService.setAppChannel(this, "UC", true);

		StatService.setOn(this, 1);
		StatService.setDebugOn(true);
	}

	/**
	 * Walks all five ids: the chosen fragment is shown and given its refresh flag, and every other
	 * one is hidden. Non-null args go to argumentsListener whatever the index. The commit allows
	 * state loss, so a call after state is saved does not throw.
	 */
	public void showFragment(int index, Bundle args) {
		Fragment[] fragments = new Fragment[5];

		// 获取FragmentManager
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			// 遍历所有的fragments，然后获取对应的fragment
			Fragment fragment = fragmentManager
					.findFragmentById(fragmentIds[i]);

			if (i == index) {
				// 显示选中的Fragment
				fragmentTransaction.show(fragment);
				if (fragment instanceof SelectionListener) {
					((SelectionListener) fragment).onSelected(BaseApp.getInstance().refreshFlags[i]);
				}
				if (args != null) {
					argumentsListener.onArguments(args);
				}
			} else {
				// 隐藏未选中的Fragment
				fragmentTransaction.hide(fragment);
			}
		}

		// 执行事务
		fragmentTransaction.commitAllowingStateLoss();

		// The indicator field is assigned only here, so scrollIndicator works only after
		// showFragment has run once, as onCreate ensures.
		indicator = (FragmentIndicator) findViewById(R.id.indicator);
		FragmentIndicator.selectTab(index);
		indicator.setOnTabClickListener(new TabSelectListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: last press at 3000 ms and a new one at 5000 ms gives 2000 > 1000, so the toast
		// shows and the key is consumed. A second press at 5600 ms gives 600, so image loading
		// stops and the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 一秒内再次按返回键才退出
			if ((System.currentTimeMillis() - lastBackPressTime) > 1000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
				return false;
			}
			ImageLoader.getInstance().stop();
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化百度消息推送
	 */
	private void initPush() {
		// The API key is read from the manifest metadata under "api_key".
		PushManager.startWork(this, 0,
				PushUtils.getMetaDataValue(this, "api_key"));
		// The layout and view ids are looked up by name at runtime, so these resources must exist
		// under exactly these names.
		CustomPushNotificationBuilder build = new CustomPushNotificationBuilder(
				getApplicationContext(), resources.getIdentifier(
						"notification_custom_builder", "layout", packageName),
				resources.getIdentifier("notification_icon", "id", packageName),
				resources.getIdentifier("notification_title", "id", packageName),
				resources.getIdentifier("notification_text", "id", packageName));
		build.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		build.setNotificationDefaults(Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE);// 响铃，震动效果
		build.setStatusbarIcon(getApplicationInfo().icon);
		build.setLayoutDrawable(R.drawable.load_image);
		PushManager.setNotificationBuilder(this, 1, build);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshes tab 4's icon from the current tips state on every resume.
		scrollIndicator(4, BaseApp.getInstance().getTipsMsg().isTips());

		int index = getIntent().getIntExtra("main_index", -1);

		if (index != -1) {
			showFragment(index, null);

			// Resets the extra so that later resumes with the same intent do not switch tabs
			// again.
			getIntent().putExtra("main_index", -1);
		}
	}

	public void scrollIndicator(int index, int offset) {
		indicator.updateTabIcons(index, offset);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stores the new intent so that the onResume that follows reads its main_index.
		this.setIntent(intent);

		String from = intent.getStringExtra("from_activity");

		// On return from the checkout screen, shows tab 3 and opens the payment orders screen,
		// passing pay_state (-1 when the extra is absent).
		if (from != null && from.equals(CheckStandActivity.class.getSimpleName())) {
			showFragment(3, null);

			Intent i = new Intent(this, PaymentOrders.class);
			i.putExtra("pay_state", intent.getIntExtra("pay_state", -1));
			startActivity(i);
		}
			
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
