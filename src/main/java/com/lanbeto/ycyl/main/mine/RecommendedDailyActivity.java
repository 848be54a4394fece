/*
 * Shows the daily recommendation page, built as a column of views inside one container. onCreate
 * builds the request URL from the saved city and coordinates, then loads cached day groups from
 * local storage. It draws them directly, or fetches fresh ones when storage is empty or the newest
 * entry is dated before today. For each day, buildDailyList appends a date header, one large card
 * for the first item and a small row for each remaining item. Item taps, the back button, the
 * error view and the network result are each handled by separate objects constructed with this
 * activity.
 */
package com.lanbeto.ycyl.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.FragmentMainActivity;
import com.lanbeto.ycyl.main.feature.FeatureDetailActivity;
import com.lanbeto.ycyl.main.mine.model.RecommendedDailyData;
import com.lanbeto.ycyl.main.mine.model.RecommendedDailyDetailData;
import com.lanbeto.ycyl.main.sale.SaleDetailActivity;
import com.lanbeto.ycyl.storage.RecommendDao;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.DisplayUtils;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.TitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class RecommendedDailyActivity extends BaseActivity {

	public static final String	TAG				= RecommendedDailyActivity.class.getSimpleName();
	private Activity	activity		= null;
	/**
	 * Every date header, large card and small row is appended here in order, and onDestroy empties
	 * it.
	 */
	LinearLayout		dailyContainer	= null;									// 装下面所有

	private TitleView				titleView			= null;
	/**
	 * Each entry is one day's group, and its data list holds the large item at index 0 followed by
	 * the small items; onCreate fills it from storage.
	 */
	List<RecommendedDailyData>		dailyList			= null;
	List<RecommendedDailyDetailData> dailyDetailList	= null;

	private View					dateView			= null;					// 每天的显示
	private View					bigItemView			= null;					// 每天的主推荐
	private View					smallItemView		= null;					// 每个主推荐下的小项目
	private LinearLayout			bigItemLayout		= null;
	private LinearLayout			smallItemLayout		= null;
	private ImageLoader				imageLoader			= ImageLoader.getInstance();
	private DisplayImageOptions		imageOptions		= null;

	/**
	 * Child 2 is the page loadDaily shows when there is no network.
	 */
	ViewFlipper		viewFlipper;
	String			dailyUrl	= null;							// 每日推荐首页地址
	RecommendDao	dailyAdapter = null;						// 每日推荐数据存储
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		intent = getIntent();
		setContentView(R.layout.recommend_daily);
		initViews();
		// City and coordinates are read only once here, so later location changes do not reach
		// this URL.
		dailyUrl = UrlBuilder.mainApiUrl + "/recommend/getDaily" + "?cityname=" + BaseApp.getInstance().getNativeCity()
				+ "&lat=" + BaseApp.getInstance().getSavedLatitude() + "&lng=" + BaseApp.getInstance().getSavedLongitude();

		// 打开数据库，读出上次推荐的内容
		dailyAdapter = new RecommendDao(activity);
		// A fresh, empty list is filled in place by load, so the size check below counts only what
		// storage held.
		dailyList = new ArrayList<RecommendedDailyData>();
		dailyAdapter.load(dailyList);
		if(dailyList.size() == 0){
			// 本地没有数据
			loadDaily(dailyUrl);
		}else{
			// 本地有数据
			RecommendedDailyDetailData lastOldDecommendDaily = dailyList.get(0).getData().get(0);
			// Only the date of the first group's first item decides freshness, and the other
			// cached groups are not checked. The double get(0) requires every stored group to hold
			// at least one item.
			if(CommonUtil.isBeforeToday(lastOldDecommendDaily.getRecomdate())){
				//如果上次推荐的时间小于今天则加载新的数据
				loadDaily(dailyUrl);
			}else{
				//今日数据已经被存储在数据库
				buildDailyList();
			}
		}
	}

	/**
	 * Must run after setContentView, because every lookup below searches the inflated layout.
	 */
	private void initViews() {
		initTitle();
		dailyContainer = (LinearLayout) findViewById(R.id.ll_recommend_daily);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		// 图片显示配置
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub_ad)
		.showImageForEmptyUri(R.drawable.ic_empty_ad)
		.showImageOnFail(R.drawable.ic_error_ad)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer())
		.build();
		findViewById(R.id.net_error).setOnClickListener(new RecommendedDailyFilterListener(this));
	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.tv_title_view);
		titleView.setCenterText(R.string.daily_recommend);
		titleView.setBackButton(new RecommendedDailyRefreshListener(this));
	}

	/**
	 * With the isNotif extra set true, the main screen is started. Otherwise this screen finishes
	 * with the exit animation. A missing extra counts as false.
	 */
	protected void goBack() {
		if (intent.getBooleanExtra("isNotif", false)) {
			ViewUtil.startActivity(this, FragmentMainActivity.class);
		} else {
			ViewUtil.finishWithAnim(this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		goBack();
	}

	/**
	 * 构建每日推荐主页面
	 */
	final void buildDailyList() {
		// Walks the day groups in list order and never clears dailyContainer first, so each call
		// appends to whatever is already shown. For example, a group of four items adds one
		// header, one large card and three small rows.
		for (int i = 0, len1 = dailyList.size(); i < len1; i++) {
			RecommendedDailyDetailData firstData = dailyList.get(i).getData().get(0);
			dateView = View.inflate(this, R.layout.recommend_daily_date, null);
			LinearLayout dateLayout = (LinearLayout) dateView.findViewById(R.id.ll_recommend_daily_date);
			TextView date = (TextView) dateView.findViewById(R.id.tv_recommend_daily_date);
			// Dates before today get a month-day label, and a date that is not before today gets
			// the fixed today label.
			if(CommonUtil.isBeforeToday(firstData.getRecomdate())){
				date.setText(CommonUtil.formatMonthDay(firstData.getRecomdate()));
			}else{
				date.setText("今日推荐");
			}

			// 将日期添加到大容器中
			dailyContainer.addView(dateLayout);

			// 主推荐项目视图
			bigItemView = View.inflate(this, R.layout.recommend_daily_big_item, null);
			bigItemLayout = (LinearLayout) bigItemView.findViewById(R.id.ll_recommend_daily_big_item);
			ImageView bigImage = (ImageView) bigItemView.findViewById(R.id.iv_big_picture);
			TextView description = (TextView) bigItemView.findViewById(R.id.tv_big_description);
			TextView pricenew = (TextView) bigItemView.findViewById(R.id.tv_big_new_price);
			TextView priceold = (TextView) bigItemView.findViewById(R.id.tv_big_old_price);

			// 网络获取大图片并进行缩放
			int bigSize = CommonUtil.dp2px(activity, 350);
			// The width passed to getSizedImageUrl is whatever dp2px returns for 350; the small
			// rows use 80 the same way.
			String uri = DisplayUtils.getSizedImageUrl(firstData.getImg_url(), bigSize);
			imageLoader.displayImage(uri, bigImage, imageOptions);

			description.setText(firstData.getSummary());
			// Both prices go through toIntegerString before the currency sign is prepended.
			pricenew.setText("￥" + NumberUtils.toIntegerString(firstData.getPrice()));
			priceold.setText("￥" + NumberUtils.toIntegerString(firstData.getOrig_price()));
			// The old price is hidden when it is empty or equals the new price. Otherwise it stays
			// visible with the strike-through applied below.
			if (TextUtils.isEmpty(firstData.getOrig_price()) || firstData.getPrice().equals(firstData.getOrig_price())) {
				priceold.setVisibility(View.GONE);
			}
			ViewUtil.strikeThrough(priceold);
			// The large card's listener is built with the first item's data.
			bigItemLayout.setOnClickListener(new RecommendedDailyDetailClickListener(this, firstData));
			// 将主推荐添加到大容器中
			dailyContainer.addView(bigItemView);

			// 各个小项目的点击事件
			int count = dailyList.get(i).getData().size();
			// Starts at 1 because index 0 was already drawn as the large card, so a one-item group
			// adds no small rows.
			for (int j = 1; j < count; j++) {
				smallItemView = View.inflate(this, R.layout.recommend_daily_small_item, null);
				smallItemLayout = (LinearLayout) smallItemView.findViewById(R.id.ll_recommend_daily_small_item);
				ImageView smallImage = (ImageView) smallItemView.findViewById(R.id.iv_small_picture);
				TextView shopName = (TextView) smallItemView.findViewById(R.id.tv_small_title);
				TextView smallDescription = (TextView) smallItemView.findViewById(R.id.tv_small_description);
				TextView smallPriceNew = (TextView) smallItemView.findViewById(R.id.tv_small_new_price);
				TextView smallPriceOld = (TextView) smallItemView.findViewById(R.id.tv_small_old_price);
				// 获取数据集合中的detail数据
				RecommendedDailyDetailData detailData = dailyList.get(i).getData().get(j);
				// 网络获取小图片缩放
				int smallSize = CommonUtil.dp2px(activity, 80);
				String small_uri = DisplayUtils.getSizedImageUrl(detailData.getImg_url(), smallSize);
				imageLoader.displayImage(small_uri, smallImage, imageOptions);
				shopName.setText(detailData.getShop_name());
				smallDescription.setText(detailData.getSummary());
				smallPriceNew.setText("￥" + NumberUtils.toIntegerString(detailData.getPrice()));
				smallPriceOld.setText("￥" + NumberUtils.toIntegerString(detailData.getOrig_price()));
				if (TextUtils.isEmpty(detailData.getOrig_price()) || detailData.getPrice().equals(detailData.getOrig_price())) {
					// 对原价的设置显示与否进行控制
					smallPriceOld.setVisibility(View.GONE);
				}
				ViewUtil.strikeThrough(smallPriceOld);
				// Each small row gets its own listener, built with that row's item data.
				smallItemLayout.setOnClickListener(new RecommendedDailyItemClickListener(this, detailData));
				// 将小项目添加到大容器中
				dailyContainer.addView(smallItemView);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes every dynamically added view when the activity is destroyed.
		if (dailyContainer.getChildCount() > 0) dailyContainer.removeAllViews();
	}
	
	/**
	 * 打开详情
	 * @param detail
	 */
	public void openDetail(RecommendedDailyDetailData detail) {
		Intent intent;
		// A promo value of 4 opens the sale detail screen, and any other value opens the feature
		// detail screen. Both receive the item's pid under the "id" extra.
		if (detail.getPromo() == 4) {
			intent = new Intent(activity, SaleDetailActivity.class);
		} else {
			intent = new Intent(activity, FeatureDetailActivity.class);
		}
		intent.putExtra("id", detail.getPid());
		activity.startActivity(intent);
	}
	
	/**
	 * 加载网络数据
	 * @param url : 访问地址
	 */
	void loadDaily(String url) {
		Log.e(TAG, "url= " + url);
		// Offline, the flipper switches to the error page. The request below is still issued
		// either way, with false in the position where RecordsActivity passes its showLoading
		// flag.
		if(!NetworkUtils.isNetworkAvailable(this)){
			viewFlipper.setDisplayedChild(2);
		}
		RequestManager.getInstance().request(activity, RecommendedDailyData.class, new RecommendedDailyLoadCallback(this), false, url);
	}
}
