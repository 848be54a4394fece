/*
 * Builds the home tab: a pull-to-refresh screen holding an advertisement pager, shortcut entries
 * that open shop, category, area, search and city screens, and a list of sale items. After the
 * activity is created, initViews wires the views, the sale list is filled from the network or,
 * when offline, from a local cache, and advertisements are requested. Network responses go to
 * callback objects that are given this fragment, which then call back into addSaleItemViews,
 * addAdViews and the finish methods. A Timer started in onStart advances currentAdIndex on a
 * background thread and messages a handler. onClick and onDestroy cancel that timer. saleItems and
 * the row views share positions, and each row's view id is its index in saleItems.
 */
package com.lanbeto.ycyl.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.iflytek.speech.SpeechListener;
import com.iflytek.speech.SpeechUser;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.BaseFragment;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.ADPicViewPagerAdapter;
import com.lanbeto.ycyl.config.RefreshTypes;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.home.CityListActivity;
import com.lanbeto.ycyl.main.home.HomeMoreAreaActivity;
import com.lanbeto.ycyl.main.home.HomeMoreCategory;
import com.lanbeto.ycyl.main.home.HomeSearchActivity;
import com.lanbeto.ycyl.main.home.advertise.model.AdvertisementData;
import com.lanbeto.ycyl.main.home.advertise.model.AdvertisementDetailData;
import com.lanbeto.ycyl.main.home.shops.ShopListActivity;
import com.lanbeto.ycyl.main.sale.SaleDetailActivity;
import com.lanbeto.ycyl.main.sale.model.SaleData;
import com.lanbeto.ycyl.main.sale.model.SaleItemData;
import com.lanbeto.ycyl.storage.CityRepository;
import com.lanbeto.ycyl.storage.HomePageDao;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.DisplayUtils;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.SpeechDialog;
import com.lanbeto.ycyl.view.XScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click handler for every view wired in initViews and as the XScrollView refresh
 * listener, so onClick must tell sale rows apart from fixed controls.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, XScrollView.RefreshListener {

	/**
	 * Assigned in initViews; inflating, building intents, dp conversion and network checks all use
	 * it, so initViews must run before any of them.
	 */
	FragmentActivity activity;
	private View rootView;
	private BaseApp app;
	private TextView cityText;
	/**
	 * 最外面的整体布局
	 */
	private XScrollView scrollView;
	/**
	 * 加载的内容布局
	 */
	private View contentView;
	// 新团购元素
	LinearLayout loadingLayout;
	LinearLayout newTuanLayout;
	TextView loadText;
	/**
	 * Pixel size of 80dp, passed to DisplayUtils so sale images are requested at thumbnail size.
	 */
	private int imageSize;
	/**
	 * Becomes true as soon as addSaleItemViews requests any image while the app reports a network;
	 * onHiddenChanged reads it.
	 */
	private boolean imagesLoaded = false;
	// 本地缓存
	ArrayList<SaleItemData> saleItems = new ArrayList<SaleItemData>();
	/**
	 * Created lazily and only used on the offline path of loadDataFromLocal.
	 */
	HomePageDao homePageDao;

	// 图片加载框架
	private ImageLoader ilImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = null;
	private DisplayImageOptions adOptions = null;

	// 广告的元素
	ViewPager adViewPager = null;
	FrameLayout adContainer = null;
	private LinearLayout pointContainer = null;
	List<View> adViews = null;
	ImageView[] pointViews = null;
	private ImageView adImageView = null;

	/**
	 * addAdViews builds one pager page per entry, in this order.
	 */
	List<AdvertisementDetailData> adDetails = null;
	/**
	 * Written by the timer thread in AdAutoScrollTask and read by addAdViews to restore the pager
	 * position.
	 */
	int currentAdIndex = 0;
	/**
	 * onClick cancels the timer and drops it, so auto-scroll stays off until the next onStart
	 * schedules a new one.
	 */
	Timer adTimer = null;

	// 详情试图集合
	private ArrayList<View> saleItemViews = new ArrayList<View>();
	// 图片加载框架
	private ImageLoader saleImageLoader = ImageLoader.getInstance();

	int selectedIndex = 0;
	Handler scrollHandler = new Handler();
	/**
	 * Removed from scrollHandler in onDestroy, after which both fields are null.
	 */
	Runnable scrollRunnable = new LoadingTextTicker(this);
	/**
	 * Receives message 1 each time AdAutoScrollTask advances the ad index.
	 */
	private Handler adPageHandler = new PagerSwitchHandler(this);
	/**************** 语音识别 ***************/
	private SpeechDialog speechDialog;
	private SpeechListener listener = new SilentSpeechListener(this);
	/**
	 * onRefresh posts a delayed empty message here when there is no network.
	 */
	private Handler speechHandler = new HomeRefreshHandler(this);

	public HomeFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root is not attached here; initViews later fetches it through getView(), which only
		// returns it after this method has run.
		return inflater.inflate(R.layout.home_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Order matters: initViews sets activity and the views that the dp conversion and the
		// loaders below depend on.
		super.onActivityCreated(savedInstanceState);
		// 初始ID
		initViews();
		// 设置图片的显示大小
		imageSize = CommonUtil.dp2px(activity, 80);
		// 加载首页新团购数据
		loadDataFromLocal();
		// 请求活动单子
		requestAdvertisements();

		// 语音识别登录
		String appId = activity.getString(R.string.speech_app_id);
		// The speech SDK login takes its app id as an "appid=" parameter string.
		String params = "appid=" + appId;

		// Logs in only while the speech user is unlogged, so recreating the fragment does not log
		// in again.
		if (SpeechUser.getUser().getLoginState() == SpeechUser.Login_State.Unlogin) {
			SpeechUser.getUser().login(activity, null, null, params, listener);
		}
		// 开始定位
		app = BaseApp.getInstance();
		app.startLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
		UrlBuilder.logDebug("首页 onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		UrlBuilder.logDebug("首页 onPause");
	}

	// 本地加载数据 或者 刷新数据
	private void loadDataFromLocal() {
		// 判断网络连接状态
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			// Offline path: hide the retry text and show the loading area while the cache is read.
			loadText.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			// Cleared first so the cache load does not add to items left from an earlier load.
			saleItems.clear();
			if (homePageDao == null) {
				homePageDao = HomePageDao.create(activity);
			}
			// 加载本地缓存
			homePageDao.load(saleItems);
			// An empty cache turns the loading area into a retry prompt; tapping it routes through
			// onClick back into this method.
			if (saleItems.isEmpty()) {
				loadText.setVisibility(View.VISIBLE);
				loadText.setText("数据获取失败，点击重试");
			} else {
				loadingLayout.setVisibility(View.GONE);
				newTuanLayout.setVisibility(View.VISIBLE);
				// 加载元素到视图上
				addSaleItemViews();
			}
		} else {
			// With a network the cache is not read at all.
			loadDataFromNetwork();
		}
	}

	// 网络加载数据
	private void loadDataFromNetwork() {
		// City, longitude and latitude are passed as strings; the other arguments are fixed for
		// the home list.
		String url = UrlBuilder.getSaleListUrl(BaseApp.getInstance().getNativeCity(), BaseApp.getInstance().getSavedLongitude() + "",
				BaseApp.getInstance().getSavedLatitude() + "", null, null, "5", 1);
		// The item count is appended after the builder, giving a request for 20 items.
		String urlStr = url + "&num=20";
		Log.d("xiaoming", "url== " + urlStr);
		loadingLayout.setVisibility(View.VISIBLE);
		// The loading area shown above is hidden again at the end of addSaleItemViews.
		RequestManager.getInstance().request(activity, SaleData.class,
				new SaleDataCallback(this), false, urlStr);
	}

	// 加载元素到试图
	final void addSaleItemViews() {
		// Rows are rebuilt from scratch on every load, so a refresh does not duplicate them.
		newTuanLayout.removeAllViews();
		// 旧的条目视图已被移除，集合需与当前数据保持一致
		saleItemViews.clear();
		for (int i = 0; i < saleItems.size(); i++) {
			// Inflated with no parent, so the root's layout attributes are dropped and addView
			// gives the row the container's default params.
			View view = LayoutInflater.from(activity).inflate(R.layout.home_list_item_sale, null);
			// 设置是否需要预定
			if ("0".equals(saleItems.get(i).getNeed_order())) {
				// A need_order of "0" shows the ivnomark badge; any other value, null included,
				// hides it.
				view.findViewById(R.id.ivnomark).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.ivnomark).setVisibility(View.GONE);
			}
			// 设置商品标题
			String name = "";
			// A zone name is prefixed in brackets, e.g. zone "A" and pname "B" give "[ A ] B";
			// otherwise only pname is shown.
			if (!TextUtils.isEmpty(saleItems.get(i).getZonename())) {
				name = "[ " + saleItems.get(i).getZonename() + " ] " + saleItems.get(i).getPname();
			} else {
				name = saleItems.get(i).getPname();
			}
			((TextView) view.findViewById(R.id.title_textView)).setText(name);
			// 设置商品简介
			String summary = saleItems.get(i).getSummary();
			((TextView) view.findViewById(R.id.text_content)).setText(summary);
			// 设置商品价格
			((TextView) view.findViewById(R.id.aprice)).setText(NumberUtils.toIntegerString(saleItems.get(i).getPrice()));
			// The strike-through is applied whether or not the original price ends up visible.
			ViewUtil.strikeThrough(((TextView) view.findViewById(R.id.oprice)));
			// Original price shows only when present and not string-equal to the price: price "88"
			// with orig "128" shows a struck-out "￥128", while equal strings hide it.
			if (saleItems.get(i).getOrig_price() != null && !saleItems.get(i).getOrig_price().equals(saleItems.get(i).getPrice())) {
				((TextView) view.findViewById(R.id.oprice)).setText("\uffe5" + NumberUtils.toIntegerString(saleItems.get(i).getOrig_price()));
				((TextView) view.findViewById(R.id.oprice)).setVisibility(View.VISIBLE);
			} else {
				((TextView) view.findViewById(R.id.oprice)).setVisibility(View.GONE);
			}
			// 设置商品适合人数
			((TextView) view.findViewById(R.id.distance)).setText("适合：" + saleItems.get(i).getSuit() + "人");
			// 设置商品图片的显示大小
			if (BaseApp.getInstance().isNetworkAvailable()) {
				// Set per row, so one row built while the app reports a network is enough to stop
				// onHiddenChanged from reloading images.
				imagesLoaded = true;
				String url = DisplayUtils.getSizedImageUrl(saleItems.get(i).getImg_url(), imageSize);
				saleImageLoader.displayImage(url, (ImageView) view.findViewById(R.id.sale_item_iv), options);
			} else {
				((ImageView) view.findViewById(R.id.sale_item_iv)).setImageResource(R.drawable.ic_stub);
			}
			// 设置分割线
			View v = new View(activity);
			// A 1px divider follows every row, the last one included.
			v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			v.setBackgroundResource(R.color.shops_distance);
			// 添加点击试图集合
			saleItemViews.add(view);
			newTuanLayout.addView(view);
			newTuanLayout.addView(v);
			// The tag marks the view as a sale row for onClick, and the id is the row's position,
			// which indexes saleItems.
			view.setTag("newest_item");
			view.setId(i);
			view.setOnClickListener(this);
		}
		// 添加 浏览更多特价
		Button btnMore = new Button(activity);
		// The "more" button is 40dp tall with 10dp margins above and below.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(activity, 40));
		lp.bottomMargin = CommonUtil.dp2px(activity, 10);
		lp.topMargin = CommonUtil.dp2px(activity, 10);
		btnMore.setLayoutParams(lp);
		btnMore.setText("查看更多特价");
		btnMore.setTextSize(15);
		btnMore.setTextColor(getResources().getColor(R.color.list_name));
		btnMore.setBackgroundResource(R.drawable.bg_selector);
		// GoToTabClickListener gets the fragment and handles this button's taps itself.
		btnMore.setOnClickListener(new GoToTabClickListener(this));
		newTuanLayout.addView(btnMore);
		// Done last so the loading area disappears only once all rows and the button are in place.
		loadingLayout.setVisibility(View.GONE);

	}

	// 初始化
	private void initViews() {

		// Must run after onCreateView, since getView() is null before then.
		activity = getActivity();
		rootView = getView();
		// 顶部地区和搜索 监听器
		rootView.findViewById(R.id.llay_city).setOnClickListener(this);
		rootView.findViewById(R.id.llay_search).setOnClickListener(this);
		rootView.findViewById(R.id.iv_sound).setOnClickListener(this);
		cityText = (TextView) rootView.findViewById(R.id.city);
		cityText.setText(BaseApp.getInstance().getNativeCity());
		// 下拉刷新组件初始化
		scrollView = (XScrollView) rootView.findViewById(R.id.sxcrollView);
		scrollView.setPullEnabled(true);
		scrollView.setRefreshListener(this);
		// 添加首页内容
		contentView = LayoutInflater.from(activity).inflate(R.layout.home_content, null);
		loadText = (TextView) contentView.findViewById(R.id.load_text);
		loadText.setOnClickListener(this);
		newTuanLayout = (LinearLayout) contentView.findViewById(R.id.llay_newtuan);
		loadingLayout = (LinearLayout) contentView.findViewById(R.id.llload);
		loadingLayout.setOnClickListener(this);
		// 快捷入口
		contentView.findViewById(R.id.llay_food).setOnClickListener(this);
		contentView.findViewById(R.id.llay_play).setOnClickListener(this);
		contentView.findViewById(R.id.llay_hair).setOnClickListener(this);
		contentView.findViewById(R.id.llay_more).setOnClickListener(this);
		contentView.findViewById(R.id.llay_area).setOnClickListener(this);
		contentView.findViewById(R.id.llay_nearby).setOnClickListener(this);
		// 显示图片初始化
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();

		adOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub_ad)
				.showImageForEmptyUri(R.drawable.ic_empty_ad).showImageOnFail(R.drawable.ic_error_ad).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();

		// 广告栏目
		adViewPager = (ViewPager) contentView.findViewById(R.id.vp_advertisement_viewpager);
		adContainer = (FrameLayout) contentView.findViewById(R.id.fl_advertisement_position);
		pointContainer = (LinearLayout) contentView.findViewById(R.id.ll_place_point);

		// All lookups on contentView above happen before it is attached to the scroll view.
		scrollView.addContent(contentView);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Cancels any earlier timer so repeated onStart calls never leave two schedules running.
		if (adTimer != null) {
			adTimer.cancel();
			adTimer = null;
		}
		adTimer = new Timer();
		// First tick after 5 seconds, then one every 5 seconds.
		adTimer.schedule(new AdAutoScrollTask(), 5000, 5000);
	}

	// 请求活动的元素
	private void requestAdvertisements() {
		String rootUrl = UrlBuilder.mainApiUrl;
		StringBuffer sb = new StringBuffer(rootUrl);
		// The advertisement slot ids are fixed in the query string, and the current city is
		// appended after them.
		sb.append("/know/getapp?ids=99,100,101,102,103,104");
		String adUrl = sb.append("&city=").append(BaseApp.getInstance().getNativeCity()).toString();
		// The response is handed to AdvertisementDataCallback, which is given this fragment.
		RequestManager.getInstance().request(activity, AdvertisementData.class,
				new AdvertisementDataCallback(this), false, adUrl);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Once imagesLoaded is true it is never reset here, so this branch only covers lists built
		// while pictures could not load. It relies on saleItemViews and saleItems having matching
		// order and size.
		if (!hidden && !imagesLoaded) {
			for (int i = 0; i < saleItemViews.size(); i++) {
				String url = DisplayUtils.getSizedImageUrl(saleItems.get(i).getImg_url(), imageSize);
				saleImageLoader.displayImage(url, (ImageView) saleItemViews.get(i).findViewById(R.id.sale_item_iv), options);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adTimer != null) {
			adTimer.cancel();
		}
		if (scrollHandler != null && scrollRunnable != null) {
			// Pending ticks are removed before the handler reference is nulled, so none can run
			// after destruction.
			scrollHandler.removeCallbacks(scrollRunnable);
		}
		scrollHandler = null;
		scrollRunnable = null;
		// removeAll with the list itself empties it.
		saleItemViews.removeAll(saleItemViews);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 1 is checked, not the request code; the only request started for a
		// result here is the city list with code 0.
		if (resultCode == 1) {
			// The new city is read from BaseApp, not from data; it is then recorded as accessed,
			// displayed and stored back.
			String speechCityName = BaseApp.getInstance().getNativeCity();
			CityRepository.addAccessCity(activity, speechCityName);
			cityText.setText(speechCityName);
			BaseApp.getInstance().setNativeCity(speechCityName);
			// 刷新
			loadDataFromLocal();
			// Marks only the first refresh tag as pending and clears the rest, e.g. three tags
			// give true, false, false; each flag is saved under its tag and committed on every
			// pass.
			for (int i = 0; i < RefreshTypes.refreshTags.length; i++) {
				if (i == 0) {
					BaseApp.getInstance().refreshFlags[i] = true;
				} else {
					BaseApp.getInstance().refreshFlags[i] = false;
				}
				BaseApp.getInstance().getEditor().putBoolean(RefreshTypes.refreshTags[i],
						BaseApp.getInstance().refreshFlags[i]);
				BaseApp.getInstance().getEditor().commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Any click routed here stops ad auto-scroll, including taps on sale rows and shortcuts.
		if (adTimer != null) {
			adTimer.cancel();
			adTimer = null;
		}
		// 点击的是详情
		if (v.getTag() != null && ((String) v.getTag()).equals("newest_item")) {
			Intent intent = new Intent(activity, SaleDetailActivity.class);
			intent.putExtra("id", saleItems.get(v.getId()).getTuan_id());
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.llay_city:
				intent.setClass(activity, CityListActivity.class);
				// Request code 0; the chosen city comes back through onActivityResult.
				startActivityForResult(intent, 0);
				break;
			// 首页顶部 点击搜索栏
			case R.id.llay_search:
				intent.setClass(activity, HomeSearchActivity.class);
				activity.startActivity(intent);
				break;
			// 语音识别按钮
			case R.id.iv_sound:
				// The dialog is created with a null third argument and only shown here.
				speechDialog = new SpeechDialog(activity, R.style.speech_dialog, null);
				speechDialog.getTitleText().setText("请说出你要找什么");
				speechDialog.getContentText().setText("比如：宝安公园附近酒吧");
				speechDialog.getSpeechText().setText("正在搜索...");
				speechDialog.show();
				break;
			// 首页 快捷入口餐饮美食
			case R.id.llay_food:
				// The food, entertainment and beauty shortcuts differ only in catecode 10/11/12,
				// title and type text, and category_index 1/2/3.
				intent.putExtra("catecode", 10);
				intent.setClass(activity, ShopListActivity.class);
				intent.putExtra("title", "美食");
				intent.putExtra("skip", 3);
				intent.putExtra("type", "美食");
				intent.putExtra("category_index", 1);
				intent.putExtra("category_sub_index", 0);
				startActivity(intent);
				break;
			// 首页 快捷入口休闲娱乐
			case R.id.llay_play:
				intent.putExtra("catecode", 11);
				intent.putExtra("title", "娱乐");
				intent.putExtra("skip", 3);
				intent.putExtra("type", "娱乐");
				intent.putExtra("category_index", 2);
				intent.putExtra("category_sub_index", 0);
				intent.setClass(activity, ShopListActivity.class);
				startActivity(intent);
				break;
			// 首页 快捷入口丽人
			case R.id.llay_hair:
				intent.putExtra("catecode", 12);
				intent.putExtra("title", "丽人");
				intent.putExtra("type", "丽人");
				intent.putExtra("skip", 3);
				intent.putExtra("category_index", 3);
				intent.putExtra("category_sub_index", 0);
				intent.setClass(activity, ShopListActivity.class);
				startActivity(intent);
				break;
			// 首页 快捷入口更多分类
			case R.id.llay_more:
				intent.setClass(activity, HomeMoreCategory.class);
				activity.startActivity(intent);
				break;
			// 首页 快捷入口更多区域
			case R.id.llay_area:
				intent.setClass(activity, HomeMoreAreaActivity.class);
				activity.startActivity(intent);
				break;
			// 首页 快捷入口我的附近
			case R.id.llay_nearby:
				// The nearby shortcut has no catecode; it sends a 1 km area label with distance
				// "1000" plus fixed circle, area and sort indexes.
				intent.putExtra("circle_index", 1);
				intent.putExtra("area_index", 0);
				intent.putExtra("sort", 2);
				intent.putExtra("title", "附近");
				intent.putExtra("skip", 3);
				intent.putExtra("area", "1千米");
				intent.putExtra("distance", "1000");
				intent.setClass(activity, ShopListActivity.class);
				startActivity(intent);
				break;
			// 点击加载
			case R.id.load_text:
				// Retrying goes through the same network check as the first load.
				loadDataFromLocal();
				break;
			default:
				break;
			}
		}

	}

	// 添加广告主逻辑
	final void addAdViews() {
		// A new list is built on each call, so calling again replaces every page.
		adViews = new ArrayList<View>();
		int count = adDetails.size();
		for (int i = 0; i < count; i++) {
			// 设置监听器
			final String targetType = adDetails.get(i).getTarget_type();
			final String target = new String(adDetails.get(i).getTarget());
			// Pages use the application context rather than the activity; adImageView ends up
			// pointing at the last page built.
			adImageView = new ImageView(BaseApp.appContext);
			adImageView.setBackgroundColor(Color.GRAY);
			adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each image load reports to an AdImageLoadListener that is given this fragment.
			ilImageLoader.displayImage(adDetails.get(i).getImg_url(), adImageView, adOptions, new AdImageLoadListener(this));
			// The target type and target string captured above are bound to this page's click
			// listener.
			adViews.add(adImageView);
			// 设置跳转
			adImageView.setOnClickListener(new AdClickListener(this, targetType, target));
		}

		adViewPager.setAdapter(new ADPicViewPagerAdapter(adViews));
		// Restoring currentAdIndex keeps the pager on the page the timer had reached when ads are
		// rebuilt.
		adViewPager.setCurrentItem(currentAdIndex);

		// 自定义滚动速度
		try {
			Field mScroller;
			// ViewPager's private scroller is replaced by reflection so its page animations use a
			// fixed duration with an accelerating curve.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedDurationScroller fixedDurationScroller = new FixedDurationScroller(adViewPager.getContext(),
					new AccelerateInterpolator());
			mScroller.set(adViewPager, fixedDurationScroller);
			fixedDurationScroller.setScrollDuration(300);
		} catch (Exception e) {
			// If the field cannot be replaced, the error is logged and the pager keeps its own
			// scroller.
			Log.e("***2014.04.23***", "Information=", e);
		}

	}

	// 添加点logic
	final void addPoints() {
		pointContainer.removeAllViews();
		// One indicator dot per ad page, so this must run after addAdViews.
		pointViews = new ImageView[adViews.size()];
		for (int i = 0, len = adViews.size(); i < len; i++) {
			pointViews[i] = new ImageView(BaseApp.appContext);
			pointViews[i].setImageResource(R.drawable.circle_gray);
			// Each dot is 15dp square with 5px padding.
			pointViews[i].setLayoutParams(new ViewGroup.LayoutParams(CommonUtil.dp2px(getActivity(), 15), CommonUtil.dp2px(
					getActivity(), 15)));
			pointViews[i].setPadding(5, 5, 5, 5);
			pointContainer.addView(pointViews[i]);
		}
		// Highlights the first dot without a size check, so at least one ad page must exist.
		pointViews[0].setImageResource(R.drawable.circle_orange);
	}

	// 添加滚动监听器
	final void setAdPageChangeListener() {
		// HomePageChangeListener is given this fragment and handles page changes.
		adViewPager.setOnPageChangeListener(new HomePageChangeListener(this));
	}

	// 固定滚动时长的Scroller
	public class FixedDurationScroller extends Scroller {
		/**
		 * Default of 300ms; addAdViews sets the same value explicitly.
		 */
		private int scrollDuration = 300;

		public FixedDurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {

			// The requested duration is ignored, so every animated scroll lasts scrollDuration.
			super.startScroll(startX, startY, dx, dy, scrollDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, scrollDuration);
		}

		/**
		 * Takes effect for scrolls started after the call.
		 */
		public void setScrollDuration(int mScrollDuration) {
			this.scrollDuration = mScrollDuration;
		}
	}

	// 实现自动滚动
	public class AdAutoScrollTask extends TimerTask {
		@Override
		public void run() {
			// Does nothing until addAdViews has built at least one page.
			if (adViews != null && adViews.size() > 0) {
				currentAdIndex++;
				// Wraps around, e.g. with 3 pages the index goes 1, 2, 0, 1.
				if (currentAdIndex == adViews.size()) {
					currentAdIndex = 0;
				}
				// Runs on the Timer's background thread, so it sends a message instead of moving
				// the pager itself.
				adPageHandler.sendEmptyMessage(1);
			}
		}
	}

	// 刷新回调
	@Override
	public void onRefresh() {
		// 判断网络连接状态
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			// Offline refresh reloads nothing and only sends an empty message to speechHandler
			// after 1 second.
			Message m = Message.obtain();
			speechHandler.sendMessageDelayed(m, 1000L);
		} else {
			loadDataFromNetwork();
			// Advertisements are requested again only while their container is hidden.
			if (adContainer.getVisibility() == View.GONE) {
				requestAdvertisements();
			}
		}
	}

	// 刷新完成
	final void finishRefresh() {
		// Tells the scroll view that the pull-to-refresh has ended.
		scrollView.refreshComplete();
	}

	// 加载完成
	final void finishLoad() {
		// Tells the scroll view that loading has ended.
		scrollView.loadComplete();
	}

}
