/*
 * The "mine" tab shows either the signed-in user's balance, name, avatar and order badges, or a
 * signed-out layout, and sends taps to account pages. Once the host activity exists it wires the
 * views, may request a login with credentials held in preferences, registers two broadcast
 * receivers, then renders through onSelected(false). That call reads BaseApp's login data and,
 * when signed in, starts the order-count and balance requests, whose callbacks receive this
 * fragment. BaseApp.notLoggedIn is shared state: it gates protected entries, picks the avatar
 * source and is saved to preferences in onStop.
 */
package com.lanbeto.ycyl.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.BaseFragment;
import com.lanbeto.ycyl.LoginActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.LoginData;
import com.lanbeto.ycyl.bean.LoginResponse;
import com.lanbeto.ycyl.bean.OrderNumbers;
import com.lanbeto.ycyl.bean.TipsThought;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.mine.CollectionFragment;
import com.lanbeto.ycyl.main.mine.LookRecord;
import com.lanbeto.ycyl.main.mine.PaymentOrders;
import com.lanbeto.ycyl.main.mine.PersonalProfileActivity;
import com.lanbeto.ycyl.main.mine.ProfileActivity;
import com.lanbeto.ycyl.main.mine.RebindMobileActivity;
import com.lanbeto.ycyl.main.mine.RecommendedDailyActivity;
import com.lanbeto.ycyl.main.mine.RecordsActivity;
import com.lanbeto.ycyl.main.mine.SuggestFeedBackActivity;
import com.lanbeto.ycyl.main.mine.payment.PaymentPwdSettings;
import com.lanbeto.ycyl.main.more.model.BalanceData;
import com.lanbeto.ycyl.main.sale.CheckRechargeActivity;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.util.PrefsUtil;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;

public class MineFragment extends BaseFragment implements View.OnClickListener,
		SelectionListener {

	/**
	 * Set by casting the host activity in onActivityCreated, so this fragment must be hosted by
	 * FragmentMainActivity.
	 */
	FragmentMainActivity mainActivity;
	/**
	 * Name of the preference file holding the "login_status" flag, which onStop writes and
	 * onActivityCreated reads.
	 */
	private final String loginStateKey = "login_state";
	private TextView nicknameText;
	private SharedPreferences usernamePrefs, loginPrefs;
	private SharedPreferences.Editor prefsEditor;
	private LinearLayout waitingPaymentLayout;
	private LinearLayout payDoneLayout;
	private View profileView;
	TextView waitingPaymentNumber;
	TextView payDoneOrderNumber;
	TextView balanceText;
	private ImageLoader imageLoader;
	private View rootView;
	private View titleRightView;
	/**
	 * Snapshot of BaseApp's login data taken by onSelected; loadOrderNumbers reads its user id, so
	 * onSelected has to run before it.
	 */
	protected LoginData loginData;
	private View rechargeRecordView;
	/**
	 * Built once in initImageLoader and reused for every avatar display.
	 */
	private DisplayImageOptions headerOptions;
	private ImageView headerImage;
	/**
	 * Badge images that onStart hides when the matching BaseApp tips flag is not 1; nothing here
	 * makes them visible again.
	 */
	ImageView tips5Image;
	ImageView tips6Image;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity = (FragmentMainActivity) getActivity();
		rootView = getView();
		// Must run before onSelected below, because showUserInfo uses imageLoader and
		// headerOptions.
		initImageLoader();
		rootView.findViewById(R.id.look_record).setOnClickListener(this);
		rootView.findViewById(R.id.my_collection).setOnClickListener(this);
		profileView = rootView.findViewById(R.id.my_profile);
		profileView.setOnClickListener(this);
		rootView.findViewById(R.id.hint_setting_payment_pwd).setOnClickListener(
				this);
		rechargeRecordView = rootView.findViewById(R.id.recharge_record);
		rechargeRecordView.setOnClickListener(this);
		rootView.findViewById(R.id.recommend_every_day).setOnClickListener(
				this);
		rootView.findViewById(R.id.my_thought).setOnClickListener(this);
		rootView.findViewById(R.id.recharge).setOnClickListener(this);
		rootView.findViewById(R.id.pay_done).setOnClickListener(this);
		rootView.findViewById(R.id.waiting_for_payment).setOnClickListener(this);
		rootView.findViewById(R.id.login).setOnClickListener(this);
		titleRightView = rootView.findViewById(R.id.title_text_right);
		// Logout goes through a separate listener that is handed this fragment.
		titleRightView.setOnClickListener(new LogoutClickListener(this));
		balanceText = (TextView) rootView.findViewById(R.id.blance);
		headerImage = (ImageView) rootView.findViewById(R.id.image_header);
		headerImage.setOnClickListener(this);
		nicknameText = (TextView) rootView.findViewById(R.id.nickname);
		waitingPaymentNumber = (TextView) rootView.findViewById(R.id.waiting_payment_number);
		payDoneOrderNumber = (TextView) rootView.findViewById(R.id.pay_done_order);
		waitingPaymentLayout = (LinearLayout) rootView.findViewById(R.id.waiting_payment);
		payDoneLayout = (LinearLayout) rootView.findViewById(R.id.pay_done_inner);
		tips5Image = (ImageView) rootView.findViewById(R.id.ivTips5);
		tips6Image = (ImageView) rootView.findViewById(R.id.ivTips6);
		loginPrefs = mainActivity.getSharedPreferences(loginStateKey,
				Context.MODE_PRIVATE);
		// The flag saved in the last onStop decides whether to request a fresh login for the
		// stored account.
		boolean loginStatus = loginPrefs.getBoolean("login_status", false);
		if (loginStatus) {
			usernamePrefs = mainActivity.getSharedPreferences("username",
					Context.MODE_APPEND);
			String username = usernamePrefs.getString("username", null);
			// The password is looked up under a key equal to the username; a request is made only
			// when both values are present.
			String password = usernamePrefs.getString(username, null);
			if (username != null && password != null) {
				String url = UrlBuilder.getGainLoginUrl(username, password);
				RequestManager.getInstance().request(mainActivity, LoginResponse.class,
						new LoginResponseCallback(this), false, url);
			}
		}
		
		IntentFilter payPwdSetFilter = new IntentFilter();
		payPwdSetFilter.addAction("com.lanbeto.ycyl.main.mine.PAY_PWD_SET");
		// Priority only matters for ordered broadcasts, where it places this receiver ahead of
		// lower-priority ones.
		payPwdSetFilter.setPriority(Integer.MAX_VALUE);
		mainActivity.registerReceiver(payPwdSetReceiver, payPwdSetFilter);
		IntentFilter tipsFilter = new IntentFilter();
		// Same action that sendTipsBroadcast sends, so this fragment's own broadcast reaches
		// tipsReceiver.
		tipsFilter.addAction(ACTION);
		tipsFilter.setPriority(Integer.MAX_VALUE);
		mainActivity.registerReceiver(tipsReceiver, tipsFilter);
		// First render; passing false makes onSelected load the login data and show it.
		onSelected(false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// A tips value of 1 leaves the badge as laid out; any other value hides it.
		if (BaseApp.getInstance().getTipsMsg().getTips5() != 1) {
			tips5Image.setVisibility(View.GONE);
		}
		if (BaseApp.getInstance().getTipsMsg().getTips6() != 1) {
			tips6Image.setVisibility(View.GONE);
		}
		// Re-renders only when the indicator's selected index is 3.
		if (FragmentIndicator.getSelectedIndex() == 3) {
			onSelected(false);
		}
		// The tips status is requested only when signed in and the stored "tips6" preference is
		// not 1.
		if (PrefsUtil.getInt(mainActivity, "tips6") != 1
				&& !BaseApp.notLoggedIn) {
			loadTipsThought();
		}
		ViewUtil.loadDailyTips(mainActivity);
	}

	final void sendTipsBroadcast() {
		// Carries tips=6 under ACTION, the action tipsReceiver is registered for.
		Intent tipsIntent = new Intent(ACTION);
		tipsIntent.putExtra("tips", 6);
		mainActivity.sendBroadcast(tipsIntent);
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// One default header covers an empty URI, loading and failure; memory and disk caching are
		// off, so each display reloads from its source, and corners are rounded with radius 50.
		headerOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_header_3).showImageOnLoading(R.drawable.default_header_3).showImageOnFail(R.drawable.default_header_3).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new RoundedBitmapDisplayer(50)).cacheInMemory(false).cacheOnDisk(false)
				.considerExifParams(true).build();
	}

	/**
	 * A null argument switches to the signed-out layout and hides every account-only section.
	 */
	protected void showUserInfo(LoginData loginData) {
		if (loginData != null) {
			rootView.findViewById(R.id.logout_status).setVisibility(View.GONE);
			rootView.findViewById(R.id.login_status).setVisibility(View.VISIBLE);
			titleRightView.setVisibility(View.VISIBLE);
			payDoneLayout.setVisibility(View.VISIBLE);
			waitingPaymentLayout.setVisibility(View.VISIBLE);
			profileView.setVisibility(View.VISIBLE);
			rechargeRecordView.setVisibility(View.VISIBLE);
			// The amount is turned into a string, formatted by NumberUtils and suffixed with the
			// yuan sign.
			String blance = NumberUtils.toIntegerString(loginData.getAllow_money() + "") + "元";
			balanceText.setText(blance);
			// Name falls back from nickname to mobile to email; only an exact empty string moves
			// on to the next field.
			if (!"".equals(loginData.getNickname())) {
				nicknameText.setText(loginData.getNickname());
			} else if (!"".equals(loginData.getMobile())) {
				nicknameText.setText(loginData.getMobile());
			} else {
				nicknameText.setText(loginData.getEmail());
			}
			// On the first render after login, or when flagged, the avatar is fetched from the
			// network and handed to HeaderImageSaver; otherwise the local copy is used.
			if (BaseApp.notLoggedIn || BaseApp.headerNeedsUpdate) {
				if (loginData.getAvatar().startsWith("http")) {
				imageLoader.displayImage(loginData.getAvatar(),
						headerImage, headerOptions, new HeaderImageSaver(this));					
				} else {
					// A non-http avatar keeps the update flag set, so the next render tries the
					// network path again.
					BaseApp.headerNeedsUpdate = true;
					headerImage.setImageResource(R.drawable.default_header_3);
				}
			} else {
				// header picture cached on the external storage
				String headerUrl = "file://"
						+ Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/ycyl/header/"
						+ BaseApp.getInstance().getLoginData().getUserid() + "header.jpg";
				imageLoader.displayImage(headerUrl, headerImage, headerOptions);
			}
			// An empty pay password shows the hint to set one; INVISIBLE keeps the hint's space in
			// the layout.
			if (loginData.getPay_password().equals("")) {
				rootView.findViewById(R.id.hint_setting_payment_pwd).setVisibility(View.VISIBLE);
			} else {
				rootView.findViewById(R.id.hint_setting_payment_pwd).setVisibility(View.INVISIBLE);
			}
			// Cleared after a signed-in render, so later renders read the local avatar file unless
			// headerNeedsUpdate is set.
			BaseApp.notLoggedIn = false;
		} else {
			rootView.findViewById(R.id.login_status).setVisibility(View.GONE);
			rootView.findViewById(R.id.logout_status).setVisibility(View.VISIBLE);
			profileView.setVisibility(View.GONE);
			rechargeRecordView.setVisibility(View.GONE);
			profileView.setVisibility(View.GONE);
			rechargeRecordView.setVisibility(View.GONE);
			titleRightView.setVisibility(View.GONE);
			payDoneLayout.setVisibility(View.GONE);
			waitingPaymentLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mine, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login:
			ViewUtil.startActivity(mainActivity, LoginActivity.class);
			break;
		case R.id.look_record:
			Intent browseIntent = new Intent(mainActivity, LookRecord.class);
			startActivity(browseIntent);
			break;
		case R.id.image_header:
			ViewUtil.startActivity(mainActivity, PersonalProfileActivity.class);
			break;
		case R.id.recharge:
			// Recharging needs a network connection; without one a toast is shown and nothing
			// opens.
			if (!NetworkUtils.isNetworkAvailable(mainActivity)) {
				BaseApp.getInstance().showShortToast(R.string.check_net);
				return;
			}
			Intent checkRechargeIntent = new Intent(mainActivity,
					CheckRechargeActivity.class);
			mainActivity.startActivity(checkRechargeIntent);
			mainActivity.overridePendingTransition(R.anim.right_in,
					R.anim.activity_nothing);
			break;
		case R.id.hint_setting_payment_pwd:
			String mobile = BaseApp.getInstance().getLoginData().getMobile();
			// A payment password can be set only after a mobile number is bound; otherwise the
			// user is sent to bind one first.
			if (mobile != null) {
				Intent settings = new Intent(mainActivity, PaymentPwdSettings.class);
				settings.putExtra("from_mine", true);
				mainActivity.startActivity(settings);
				mainActivity.overridePendingTransition(R.anim.right_in,
						R.anim.activity_nothing);
			} else {
				BaseApp.getInstance().showShortToast("请先绑定手机");
				Intent rebindMobile = new Intent(mainActivity,
						RebindMobileActivity.class);
				rebindMobile.putExtra("from_mine", true);
				startActivity(rebindMobile);
				mainActivity.overridePendingTransition(R.anim.right_in,
						R.anim.activity_nothing);
			}
			break;
		case R.id.waiting_for_payment:
			if (BaseApp.notLoggedIn) {
				Intent loginIntent = new Intent(mainActivity, LoginActivity.class);
				startActivityForResult(loginIntent, 2);
			} else {
				Intent orderIntent = new Intent(mainActivity, PaymentOrders.class);
				// pay_state 0 lists orders waiting for payment; the paid branch below passes 3.
				orderIntent.putExtra("pay_state", 0);
				startActivity(orderIntent);
			}
			break;
		case R.id.pay_done:
			if (BaseApp.notLoggedIn) {
				Intent loginIntent = new Intent(mainActivity, LoginActivity.class);
				startActivityForResult(loginIntent, 1);
			} else {
				Intent orderIntent = new Intent(mainActivity, PaymentOrders.class);
				orderIntent.putExtra("pay_state", 3);
				startActivity(orderIntent);
			}
			break;
		case R.id.my_collection:
			if (BaseApp.notLoggedIn) {
				Intent loginIntent = new Intent(mainActivity, LoginActivity.class);
				startActivityForResult(loginIntent, 3);
			} else {
				ViewUtil.startActivity(mainActivity, CollectionFragment.class);
			}
			break;
		case R.id.my_profile:
			if (BaseApp.notLoggedIn) {
				Intent loginIntent = new Intent(mainActivity, LoginActivity.class);
				startActivityForResult(loginIntent, 5);
			} else {
				ViewUtil.startActivity(mainActivity, ProfileActivity.class);
			}
			break;
		case R.id.recharge_record:
			if (BaseApp.notLoggedIn) {
				Intent loginIntent = new Intent(mainActivity, LoginActivity.class);
				startActivityForResult(loginIntent, 6);
			} else {
				ViewUtil.startActivity(mainActivity, RecordsActivity.class);
			}
			break;
		case R.id.recommend_every_day:
			// Clears the daily-recommendation tip flag before opening the page.
			BaseApp.getInstance().getTipsMsg().setTips5(0);
			ViewUtil.startActivity(mainActivity, RecommendedDailyActivity.class);
			break;
		case R.id.my_thought:
			if (BaseApp.notLoggedIn) {
				Intent loginIntent = new Intent(mainActivity, LoginActivity.class);
				startActivityForResult(loginIntent, 7);
			} else {
				BaseApp.getInstance().getTipsMsg().setTips6(0);
				ViewUtil.startActivity(mainActivity, SuggestFeedBackActivity.class);
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// after a successful login, open the page that asked for it
		if (resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Codes 1, 2, 3, 5, 6 and 7 match the ones onClick uses for each page; code 3 also
			// adds a "class" extra that the direct path does not.
			switch (requestCode) {
			case 1:
				intent.setClass(mainActivity, PaymentOrders.class);
				bundle.putInt("pay_state", 3);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 2:
				intent.setClass(mainActivity, PaymentOrders.class);
				bundle.putInt("pay_state", 0);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 3:
				intent.setClass(mainActivity, CollectionFragment.class);
				bundle.putString("class", "Collection");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 4:
				intent.setClass(mainActivity, LookRecord.class);
				startActivity(intent);
				break;
			case 5:
				intent.setClass(mainActivity, ProfileActivity.class);
				startActivity(intent);
				break;
			case 6:
				intent.setClass(mainActivity, RecordsActivity.class);
				startActivity(intent);
				break;
			case 7:
				intent.setClass(mainActivity, SuggestFeedBackActivity.class);
				startActivity(intent);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Saves the sign-in state so the next onActivityCreated knows whether to request a login.
		prefsEditor = loginPrefs.edit();
		if (BaseApp.notLoggedIn) {
			prefsEditor.putBoolean("login_status", false);
		} else {
			prefsEditor.putBoolean("login_status", true);
		}
		prefsEditor.commit();
	}

	private void loadOrderNumbers() {
		// The URL is orderCountUrl with the user id of loginData appended, so loginData must
		// already be set by onSelected.
		RequestManager.getInstance().request(mainActivity, OrderNumbers.class,
				new OrderCountCallback(this), false, ApiConstants.orderCountUrl + loginData.getUserid());
	}

	private void loadTipsThought() {
		// Reads the user id from BaseApp directly, not from the loginData field.
		String url = UrlBuilder.getIsReadUrl(BaseApp.getInstance().getLoginData()
				.getUserid());
		RequestManager.getInstance().request(mainActivity, TipsThought.class,
				new TipsThoughtCallback(this), false, url);
	}

	private void loadBalance() {
		String url = UrlBuilder.getBalanceUrl(BaseApp.getInstance().getLoginData().getUserid());
		RequestManager.getInstance().request(mainActivity, BalanceData.class, new BalanceCallback(this), false, url);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the two registrations in onActivityCreated.
		mainActivity.unregisterReceiver(payPwdSetReceiver);
		mainActivity.unregisterReceiver(tipsReceiver);
	}

	private final static String ACTION = "com.lanbeto.ycyl.main.mine.TIPS";

	/**
	 * Created during field initialization, before any lifecycle call, and each holds this
	 * fragment.
	 */
	private BroadcastReceiver payPwdSetReceiver = new PayPwdSetReceiver(this);
	private BroadcastReceiver tipsReceiver = new TipsReceiver(this);

	@Override
	public void onSelected(boolean progress) {
		if (!progress) {
			loginData = BaseApp.getInstance().getLoginData();
			showUserInfo(loginData);
			if (!BaseApp.notLoggedIn) {
				loadOrderNumbers();
				loadBalance();
			}
		}
	}

}
