/*
 * Shows one feature product's detail and lets the user buy, collect, share or open more details.
 * onCreate builds every view, then builds a detail URL from the id extra, the saved coordinates,
 * the device id and the user id when logged in. It then requests FeatureDetailData through
 * RequestManager with a DetailLoadCallback. renderDetail fills the header, prices, sales bar, shop
 * row, dish table, buy buttons, share button and collect icon from detailInfo and pictures, which
 * must be set first. Pull-to-refresh reloads the same URL, and the collected flag goes back to the
 * caller through saveResult when the user leaves.
 */
package com.lanbeto.ycyl.main.feature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.LoginActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.CommentAdapter;
import com.lanbeto.ycyl.adapter.DishDetailAdapter;
import com.lanbeto.ycyl.adapter.FeatureShopAdapter;
import com.lanbeto.ycyl.adapter.PictureAdapter;
import com.lanbeto.ycyl.bean.ShareItem;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.feature.model.FeatureDetailData;
import com.lanbeto.ycyl.main.feature.model.FeatureDetailInfoData;
import com.lanbeto.ycyl.main.feature.model.FeatureDetailShopData;
import com.lanbeto.ycyl.main.model.DishContainDetailData;
import com.lanbeto.ycyl.main.model.PictureData;
import com.lanbeto.ycyl.main.sale.CommentActivity;
import com.lanbeto.ycyl.main.sale.SubmitOrderActivity;
import com.lanbeto.ycyl.main.sale.model.CommentData;
import com.lanbeto.ycyl.main.sale.model.CommentDetailData;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.DisplayUtils;
import com.lanbeto.ycyl.util.ImageViewer;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.OrderView;
import com.lanbeto.ycyl.view.TitleView;
import com.lanbeto.ycyl.view.XScrollView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 特色详情页
 */
public class FeatureDetailActivity extends BaseActivity implements View.OnClickListener,XScrollView2.RefreshListener{
	Activity activity = null;
	boolean stateFlag;
	/**
	 * Stopped in onStop whenever it has been set.
	 */
	protected ImageViewer sessionMonitor;

	/** 星级 */
	private int[] starIcons = new int[] {
			R.drawable.seekbarstar0, R.drawable.seekbarstar1,R.drawable.seekbarstar2,
			R.drawable.seekbarstar3,R.drawable.seekbarstar4,R.drawable.seekbarstar5
	};
	
	/**
	 * Pull-to-refresh container; this activity is its RefreshListener, and pauseScrolling and
	 * resumeScrolling end its load and refresh states.
	 */
	private XScrollView2 productScrollView;
	/** 菜品列表 */
	private ListView tableListView;
	/** 该商铺列表 */
	private ListView shopListView, dishListView;
	/** 该商铺数据 */
	private ArrayList<FeatureDetailShopData> shopList = new ArrayList<FeatureDetailShopData>();
	/** 套餐详情数据 */
	FeatureDetailInfoData detailInfo;

	/** 评论列表 */
	ListView commentListView;
	/** 评论adapter */
	CommentAdapter commentAdapter;
	/** 评论列表数据 */
	ArrayList<CommentDetailData> commentList = new ArrayList<CommentDetailData>();
	/** 评论缓冲区数据 */
	ArrayList<CommentDetailData> commentBuffer = new ArrayList<CommentDetailData>();
	
	/**
	 * Flattened table rows, with group header rows followed by their dishes; created once in
	 * initViews and shared with dishAdapter, so bindDishes clears and refills it in place.
	 */
	private ArrayList<DishContainDetailData> dishList = null;
	/**
	 * Rebuilt on every bindDishes call with only the dish rows, without group headers.
	 */
	private ArrayList<DishContainDetailData> allDishes = null;
	/**
	 * Product pictures; bindHeader shows the first one, and bindDishes counts the non-empty ones
	 * to choose between the inline list and the more-detail entry.
	 */
	List<PictureData> pictures = new ArrayList<PictureData>();
	private PictureAdapter pictureAdapter = null;
	
	/** 详情标题 */
	TitleView titleView;

	/** 产品ID */
	private int productId;
	/**
	 * Intent extra key for the product id; onCreate falls back to -1 when it is absent.
	 */
	private static final String productIdKey = "id";
	/** 是否已经收藏 */
	boolean collected;
	/** xscrollview2 第一次加载  */
	protected boolean isFirstLoad = true;
	/**
	 * onCreate switches it to its third child before the first request.
	 */
	ViewFlipper viewFlipper;
	TextView loadingText;
	/** 加载中文字的刷新 */
	Handler loadingHandler = new Handler();
	/**
	 * Rewrites loadingText and reposts itself every 300 ms; onDestroy removes it and nulls both
	 * this field and loadingHandler, which stops the reposting.
	 */
	Runnable loadingTicker = new FeatureDetailLoadingTicker(this);
	/**
	 * Only grows; the ticker uses loadingStep % 4 to pick the frame.
	 */
	int loadingStep = 0;

	/**
	 * Built once in onCreate and reused by onRefresh, so a refresh keeps the coordinates and login
	 * state of the first load.
	 */
	String requestUrl;
	/**
	 * Base for the comment list URL; onActivityResult requests page 1 of it.
	 */
	String commentRequestUrl;
	
	/**
	 * This entry and the two divider lines appear only when more than three non-empty pictures
	 * exist; otherwise the pictures are listed inline.
	 */
	private RelativeLayout moreDetailLayout = null;
	private View lineView1 = null;
	private View lineView2 = null;
	
	private FeatureShopAdapter shopAdapter;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	private DishDetailAdapter dishAdapter;
	
	/**
	 * initViews runs right after setContentView because every later step uses the views and
	 * adapters it creates. When the user is logged out, userId is null and the URL is built
	 * without it; the coordinates become strings by concatenation.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.sale_detail_act);
		initViews();
		initImageOptions();
		Intent intent = getIntent();
		productId = intent.getIntExtra(productIdKey, -1);
		
		BaseApp base = BaseApp.getInstance();
		String userId = (base.getLoginData() != null)?base.getLoginData().getUserid():null;
		String devId = CommonUtil.getDeviceId2(this);
		requestUrl = UrlBuilder.getFeatureDetailUrl(productId+"", base.getSavedLatitude()+"", base.getSavedLongitude()+"", devId, userId, "1");
		View errView = findViewById(R.id.net_error);
		// Taps on the net_error view go to a DetailClickListener bound to this activity.
		viewFlipper.setDisplayedChild(2);
		errView.setOnClickListener(new DetailClickListener(this));
		loadDetail(requestUrl);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	/***
	 * 获取详情
	 */
	final void loadDetail(String uri) {
		// Only refreshes, not the first load, schedule an empty message on delayHandler after 1000
		// ms when the network is down; the request below is sent in every case.
		if (!NetworkUtils.isNetworkAvailable(this) && !isFirstLoad) {
			Message msg = Message.obtain();
			delayHandler.sendMessageDelayed(msg, 1000);
		}
		RequestManager.getInstance().request(this, FeatureDetailData.class, new DetailLoadCallback(this), false, uri);
	}

	/***
	 * 获取评论
	 */
	final void loadComments(String uri) {
		// Comments are parsed as CommentData and handed to a CommentLoadCallback.
		RequestManager.getInstance().request(this, CommentData.class, new CommentLoadCallback(this), false, uri);
	}
	
	/***
	 * 数据获取成功更新ui
	 */
	final void renderDetail() {
		// Requires detailInfo to be non-null, since each bind step reads it directly.
		// updateCollectButton runs last and resets collected from the loaded data.
		bindHeader();
		bindPrices();
		bindSales();
		bindShops();
		bindDishes();
		onDetailLoaded();
		updateBuyButtons();
		// Only the first image URL goes into the share item; with no images, an empty URL is shared.
		titleView.setShareButton(new ShareItem(this, detailInfo.getPname(), "http://www.dining.example/product/index-id-"+productId, detailInfo
				.getAddress(), detailInfo.getTel(), detailInfo.getImages().size() == 0 ? "" : detailInfo
				.getImages().get(0).getImg_url(), BaseApp.getInstance().getSavedLatitude(), BaseApp.getInstance().getSavedLongitude()), actionHandler);
		updateCollectButton();
	}
	
	/** 更新收藏按钮 */
	private void updateCollectButton() {
		// Any value other than "0" counts as collected: "1" sets collected to true and shows
		// is_collected, while "0" shows the selectable collect icon.
		if (!detailInfo.getCollected().equals("0")) {
			collected = true;
			titleView.collectButton
					.setBackgroundResource(R.drawable.is_collected);
		} else {
			collected = false;
			titleView.collectButton
					.setBackgroundResource(R.drawable.title_bt_collect_select);
		}
	}
	
	private void updateBuyButtons() {
		// 是否可以购买
		int stock = 0;
		// An empty or null stock counts as 0; a non-numeric one makes parseInt throw
		// NumberFormatException.
		String castock = detailInfo.getStock();
		if (!TextUtils.isEmpty(castock)) {
			stock = Integer.parseInt(castock);
		}
		
		boolean isbuyflag = false;
		// Buyable means positive stock or the value -9. Example: stock "3" is buyable, "0" is not.
		if (stock > 0 || stock == -9) {
			isbuyflag = true;
		} else {
			isbuyflag = false;
		}
		
		// Both buy bars are only greyed here; their clicks still reach onClick, which repeats the
		// same stock and reserve check before ordering. Example: reserve 0 with stock 5 still
		// greys them.
		if (detailInfo.getReserve() == 0 || !isbuyflag) {
			View v = findViewById(R.id.product_buy_now0);
			View v1 = findViewById(R.id.product_buy_now1);
			v.findViewById(R.id.btimmschedule).setBackgroundResource(R.drawable.button_grey_defaute);
			v1.findViewById(R.id.btimmschedule).setBackgroundResource(R.drawable.button_grey_defaute);
		}
	}
	
	private void onDetailLoaded() {
	}
	
	private void bindDishes() {
		// Each group with a non-empty name adds a header row marked by num "-100", then its
		// dishes. Example: groups ("Hot",[a,b]) and ("",[c]) give dishList [Hot header,a,b,c] and
		// allDishes [a,b,c].
		allDishes = new ArrayList<DishContainDetailData>();
		// Cleared rather than replaced so the list dishAdapter was built with stays the one being
		// filled.
		dishList.clear();
		int containsize = detailInfo.getContains().size();
		for (int i = 0; i < containsize; i++) {
			String dctname = detailInfo.getContains().get(i).getName();
			if (!TextUtils.isEmpty(dctname)) {
				DishContainDetailData dcdata = new DishContainDetailData();
				dcdata.setPname(dctname);
				dcdata.setNum("-100");
				dishList.add(dcdata);
			}
			List<DishContainDetailData> dishlt = detailInfo.getContains()
					.get(i).getData();
			dishList.addAll(dishlt);
			allDishes.addAll(detailInfo.getContains().get(i).getData());
		}
		// An empty table hides its whole section; otherwise the list height is set again after the
		// new rows.
		if (dishList.size() == 0) {
			findViewById(R.id.lltablecontent).setVisibility(View.GONE);
		} else {
			dishAdapter.refreshDishes(dishList);
			ViewUtil.setListViewHeight(tableListView);
		}
		ArrayList<PictureData> imgData = new ArrayList<PictureData>();
		// Only non-empty pictures are counted, but the inline list receives every picture.
		// Example: five pictures with two empty count as three, so all five show inline.
		ArrayList<PictureData> tempPictureList = CommonUtil.removeEmptyPictures((ArrayList<PictureData>) pictures);
		if (tempPictureList.size() <= 3) {
			imgData.addAll(pictures);
			dishListView.setVisibility(View.VISIBLE);
			moreDetailLayout.setVisibility(View.GONE);
			lineView1.setVisibility(View.GONE);
			lineView2.setVisibility(View.GONE);
			pictureAdapter = new PictureAdapter(this, imgData);
			dishListView.setAdapter(pictureAdapter);
		} else {
			moreDetailLayout.setVisibility(View.VISIBLE);
			dishListView.setVisibility(View.GONE);
			lineView1.setVisibility(View.VISIBLE);
			lineView2.setVisibility(View.VISIBLE);
		}
	}
	
	private void bindShops() {
		// The shop row is built from the product's own shop fields; clearing the list first stops
		// a refresh from appending a second copy.
		FeatureDetailShopData shopData = new FeatureDetailShopData();
		shopData.setShop_id(detailInfo.getShop_id());
		shopData.setShop_name(detailInfo.getShop_name());
		shopData.setShop_branch(detailInfo.getShop_branch());
		shopData.setAdderss(detailInfo.getAddress());
		shopData.setDistance(detailInfo.getDistance());
		shopData.setTel(detailInfo.getTel());
		shopList.clear();
		shopList.add(shopData);
		shopAdapter.updateShops(shopList, detailInfo.getLat(), detailInfo.getLng());
		ViewUtil.setListViewHeight(shopListView);
		findViewById(R.id.moreshopline1).setVisibility(View.GONE);
		if (shopList.size() == 1) {
			findViewById(R.id.rlcheckmoreshop).setVisibility(View.GONE);
		} else {
			findViewById(R.id.moreshopline1).setVisibility(View.VISIBLE);
			findViewById(R.id.rlcheckmoreshop).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvcheckshop))
					.setText("查看全部" + shopList.size() + "家分店");
		}
		//隐藏全部分店
		findViewById(R.id.rlcheckmoreshop).setVisibility(View.GONE);
	}
	
	private void bindSales() {
		// Shows the sold count in the constraint bar and hides its second text and icon.
		View buyreserve1 = findViewById(R.id.product_buy_now_constraint);
		((TextView) buyreserve1.findViewById(R.id.tv01)).setText("已售"
				+ detailInfo.getOrder_cnt());
		((TextView) buyreserve1.findViewById(R.id.tv11)).setVisibility(View.INVISIBLE);
		buyreserve1.findViewById(R.id.iv11).setVisibility(View.INVISIBLE);
	}
	
	private void bindPrices() {
		// The same price logic is applied to both buy bars, product_buy_now0 and product_buy_now1.
		View productButton = findViewById(R.id.product_buy_now0);
		TextView priceText = (TextView) productButton
				.findViewById(R.id.tvprice1);
		priceText.setText(NumberUtils.toIntegerString(detailInfo.getPrice()));
		TextView oprice = (TextView) productButton
				.findViewById(R.id.tvpriceoriginal1);
		ViewUtil.strikeThrough(oprice);
		// The struck-through original price shows only when present and not equal to the price.
		// Example: price 88 with original 128 shows "￥128"; an original of 88 hides it.
		if (detailInfo.getOrig_price() != null
				&& !detailInfo.getOrig_price().equals(detailInfo.getPrice())) {
			oprice.setText("￥"
					+ NumberUtils.toIntegerString(detailInfo.getOrig_price()));
			oprice.setVisibility(View.VISIBLE);
		} else {
			oprice.setVisibility(View.GONE);
		}
		
		productButton = findViewById(R.id.product_buy_now1);
		priceText = (TextView) productButton.findViewById(R.id.tvprice1);
		priceText.setText(NumberUtils.toIntegerString(detailInfo.getPrice()));
		oprice = (TextView) productButton.findViewById(R.id.tvpriceoriginal1);
		ViewUtil.strikeThrough(oprice);
		if (detailInfo.getOrig_price() != null
				&& !detailInfo.getOrig_price().equals(detailInfo.getPrice())) {
			oprice.setText("￥"
					+ NumberUtils.toIntegerString(detailInfo.getOrig_price()));
			oprice.setVisibility(View.VISIBLE);
		} else {
			oprice.setVisibility(View.GONE);
		}
	}
	
	private void initImageOptions() {
		// Loaded images show ic_stub while loading, ic_empty for an empty URI and ic_error on
		// failure; they are cached in memory and on disk, follow EXIF orientation and fade in over
		// 300 ms.
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}
	
	private void bindHeader() {
		View headerLayout = findViewById(R.id.product_item0);
		TextView titleText = (TextView) headerLayout
				.findViewById(R.id.tvtitle);
		TextView contentText = (TextView) headerLayout
				.findViewById(R.id.tvcontent);
		TextView scoreText = (TextView) headerLayout
				.findViewById(R.id.tvscore);
		TextView peopleText = (TextView) headerLayout
				.findViewById(R.id.tvpeople);
		ImageView headerImg = (ImageView) headerLayout
				.findViewById(R.id.iv);
		ImageView ivstar = (ImageView) headerLayout
				.findViewById(R.id.ivstar);

		titleText.setText(detailInfo.getPname());
		contentText.setText(detailInfo.getSummary());
		scoreText.setText(detailInfo.getAppraise() + "分");
		peopleText.setText("适合：" + detailInfo.getSuit() + "人");
		
		// Online, the first picture is requested through DisplayUtils.getSizedImageUrl with 80;
		// with no pictures the header image is disabled, so it ignores taps. Offline, the stub
		// drawable is set directly.
		if (BaseApp.getInstance().isNetworkAvailable()) {
			// 菜单图片
			String imgUrl = "";
			if (pictures != null && pictures.size() > 0) {
				imgUrl = DisplayUtils.getSizedImageUrl(pictures.get(0).getImg_url(), 80);
			} else {
				headerImg.setEnabled(false);
			}
			imageLoader.displayImage(imgUrl, headerImg, displayOptions);
		} else {
			headerImg.setImageResource(R.drawable.ic_stub);
		}
		double star = detailInfo.getAppraise();
		// The star icon index is the integer part of the appraise score, so 4.7 picks
		// seekbarstar4; a score of 6 or more runs past the six-entry array and throws
		// ArrayIndexOutOfBoundsException.
		ivstar.setBackgroundResource(starIcons[(int) star]);
		headerImg.setOnClickListener(new GalleryClickListener(this));
	}
	
	private void initViews() {
		// The title bar is set up first, then the lists; dishList must exist before dishAdapter is
		// built over it.
		initTitleBar();
		View list = findViewById(R.id.tablelist);
		lineView1 = findViewById(R.id.v_line_01);
		lineView2 = findViewById(R.id.v_line_02);
		lineView1.setVisibility(View.VISIBLE);
		lineView2.setVisibility(View.VISIBLE);
		productScrollView = (XScrollView2)findViewById(R.id.sv_product);
		productScrollView.setPullEnabled(true);
		productScrollView.setRefreshListener(this);
		
		tableListView = (ListView) list
				.findViewById(R.id.table_list_view);
		dishListView = (ListView)findViewById(R.id.lv_two_dish);
		dishList = new ArrayList<DishContainDetailData>();
		moreDetailLayout = (RelativeLayout) findViewById(R.id.rlmoredetail);
		viewFlipper = (ViewFlipper)findViewById(R.id.viewFlipper);
		dishAdapter = new DishDetailAdapter(this,
				dishList);
		tableListView.setAdapter(dishAdapter);
		ViewUtil.setListViewHeight(tableListView);
		
		OrderView oldview = (OrderView) findViewById(R.id.refreshview);
		// The OrderView is tied to the in-content buy bar and the product scroll view, and reports
		// through an OrderViewCallback.
		oldview.attach(findViewById(R.id.product_buy_now0),
				(ScrollView) findViewById(R.id.sv_product),
				new OrderViewCallback(this));
		// 查看图文详情
		moreDetailLayout.setOnClickListener(new MoreDetailClickListener(this));
		// 分店信息
		shopAdapter = new FeatureShopAdapter(this, shopList);
		shopListView = (ListView) findViewById(R.id.lvshopinfo);
		shopListView.setAdapter(shopAdapter);
		ViewUtil.setListViewHeight(shopListView);
		// 评论信息
		commentAdapter = new CommentAdapter(this, commentList, 2);
		commentListView = (ListView) findViewById(R.id.lvcommit);
		commentListView.setAdapter(commentAdapter);
		commentListView.setFocusable(false);
		ViewUtil.setListViewHeight(commentListView);

		View productButton = findViewById(R.id.product_buy_now0);
		View productButton1 = findViewById(R.id.product_buy_now1);
		// Both buy buttons share the id btimmschedule and route to this activity's onClick.
		productButton.findViewById(R.id.btimmschedule).setOnClickListener(this);
		productButton1.findViewById(R.id.btimmschedule).setOnClickListener(this);

		// The all-comments row starts hidden but already has its click handler.
		findViewById(R.id.rlcheckallcommit).setVisibility(View.GONE);
		findViewById(R.id.rlcheckallcommit).setOnClickListener(this);
	}
	
	/**
	 * Hides the sale-notice and introduction blocks and wires the back and collect buttons to
	 * their listeners.
	 */
	private void initTitleBar() {
		((LinearLayout)findViewById(R.id.llsaleknow)).setVisibility(View.GONE);
		((TextView)findViewById(R.id.tvtitledetail)).setText("特色详情");
		((LinearLayout)findViewById(R.id.lldetailintroduce)).setVisibility(View.GONE);
		titleView = (TitleView)findViewById(R.id.tvtitle);
		titleView.setCenterText("特色详情");
		titleView.setBackButton(new BackClickListener(this));
		titleView.collectButton.setOnClickListener(new CollectClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btimmschedule://立即购买
			// 是否可以购买
			int stock = 0;
			// A tap before detailInfo is set is refused with the same toast as an unbuyable
			// product.
			String castock = detailInfo != null ? detailInfo.getStock() : null;
			if (!TextUtils.isEmpty(castock)) {
				stock = Integer.parseInt(castock);
			}
			boolean isbuyflag = false;
			if (stock > 0 || stock == -9) {
				isbuyflag = true;
			} else {
				isbuyflag = false;
			}
			if (detailInfo == null || detailInfo.getReserve() == 0 || !isbuyflag) {
				BaseApp.getInstance().showShortToast("暂不支持抢购");
				return;
			}
			// A logged-out user gets a toast and the login screen, which is not started for a
			// result, and no order screen opens.
			if (BaseApp.getInstance().getLoginData() == null) {
				BaseApp.getInstance().showShortToast("请登录！");
				startActivity(new Intent(this,LoginActivity.class));
			}else{
				// The order screen receives the product name, stock, category code, shop id, price
				// and the product id as a string.
				Intent i1 = new Intent(this,SubmitOrderActivity.class);
				i1.putExtra("orderenter", 17);
				i1.putExtra("ordername",detailInfo.getPname());
				i1.putExtra("productstock", detailInfo.getStock());
				i1.putExtra("shopcatecode", detailInfo.getCatecode());
				i1.putExtra("shopid", detailInfo.getShop_id());
				i1.putExtra("price", detailInfo.getPrice());
				i1.putExtra("tuanids", detailInfo.getId()+"");
				startActivity(i1);
			}
			break;
			case R.id.rlcheckallcommit://全部评论
				// Opens the full comment list with the loaded comments and request code 0.
				Intent ic = new Intent(this,CommentActivity.class);
				ic.putParcelableArrayListExtra("commentdetail", commentList);
				String shopid = detailInfo.getShop_id();
				String id = detailInfo.getId()+"";
				ic.putExtra("shopid", shopid);
				ic.putExtra("id", id);
				ic.putExtra("commenttype", 1);
				ic.putExtra("shopcatecode", detailInfo.getCatecode());
				startActivityForResult(ic,0);
				break;
			default:
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode, so any screen that returns result 1 triggers a
		// reload of comment page 1.
		switch (resultCode) {
		case 1:
			loadComments(UrlBuilder.getCommentListProductUrl(commentRequestUrl, 1));
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending ticker and nulling both fields stops the ticker, since it reposts
		// only while both are non-null.
		if (loadingHandler!=null && loadingTicker!=null) {
			loadingHandler.removeCallbacks(loadingTicker);
		}
		loadingHandler = null;
		loadingTicker = null;
	}

	@Override
	public void onBackPressed() {
		// The result is set before super finishes the screen, so the caller receives the collected
		// flag.
		saveResult();
		super.onBackPressed();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (sessionMonitor != null) {
			sessionMonitor.stop();
		}
	}
	final void saveResult() {
		// Returns RESULT_OK with the current collected flag under COLLECTED; both back paths call
		// this first.
		Intent intent = new Intent();
		intent.putExtra("COLLECTED", collected);
		setResult(RESULT_OK, intent);
	}
	/** 分享的Handler */
	Handler actionHandler = new ShareHandler(this);

	/** handle延迟计时器 */
	private Handler delayHandler = new ReloadHandler(this);

	@Override
	public void onRefresh() {
		// Marking later loads as refreshes lets loadDetail schedule its delayed message when
		// offline.
		isFirstLoad = false;
		loadDetail(requestUrl);
	}
	final void pauseScrolling() {
		productScrollView.loadComplete();
	}
	final void resumeScrolling() {
		productScrollView.refreshComplete();
	}
}
