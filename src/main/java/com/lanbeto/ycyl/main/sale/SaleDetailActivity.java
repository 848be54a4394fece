/*
 * Shows the detail page for one sale product and starts its purchase. onCreate builds the views,
 * sets up image loading, then builds a detail URL from the intent's id, the saved location, the
 * device id and the optional user id, and requests it. bindDetail reads saleDetail to fill the
 * product, price, sales, shop, dish, rule and buy-button sections and to set up sharing and the
 * collect state, so saleDetail must be set before it runs. Pull-to-refresh repeats the same
 * request with firstLoad cleared. Purchase and button state both depend on the reserve flag, the
 * stock and nowMillis falling inside the sale window.
 */
package com.lanbeto.ycyl.main.sale;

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
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.LoginActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.CommentAdapter;
import com.lanbeto.ycyl.adapter.DishTableAdapter;
import com.lanbeto.ycyl.adapter.PictureAdapter;
import com.lanbeto.ycyl.adapter.SaleShopAdapter;
import com.lanbeto.ycyl.bean.ShareItem;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.model.DishContainDetailData;
import com.lanbeto.ycyl.main.model.PictureData;
import com.lanbeto.ycyl.main.sale.model.CommentData;
import com.lanbeto.ycyl.main.sale.model.CommentDetailData;
import com.lanbeto.ycyl.main.sale.model.SaleDetailData;
import com.lanbeto.ycyl.main.sale.model.SaleDetailInfoData;
import com.lanbeto.ycyl.main.sale.model.SaleDetailShopData;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.DisplayUtils;
import com.lanbeto.ycyl.util.ImageViewer;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.TimeUtils;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.OrderView;
import com.lanbeto.ycyl.view.TitleView;
import com.lanbeto.ycyl.view.XScrollView2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SaleDetailActivity extends BaseActivity implements View.OnClickListener,XScrollView2.RefreshListener{
	Activity activity = null;
	protected boolean firstLoad = true;
	TitleView titleView;
	private XScrollView2 scrollView;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private int imageSize;
	/**
	 * Indexed by the integer part of the appraisal score, so scores from 0 up to but not including
	 * 6 map to an entry; for example 4.7 becomes index 4 and picks seekbarstar4.
	 */
	private int[] starDrawables = { R.drawable.seekbarstar0,
			R.drawable.seekbarstar1, R.drawable.seekbarstar2,
			R.drawable.seekbarstar3, R.drawable.seekbarstar4,
			R.drawable.seekbarstar5 };

	private SaleShopAdapter shopAdapter;
	private ListView shopListView;
	/**
	 * Backs shopAdapter; fillShops puts at most the first shop into it.
	 */
	private ArrayList<SaleDetailShopData> shopList = new ArrayList<SaleDetailShopData>();
	private DishTableAdapter dishAdapter;
	private ListView dishListView;
	CommentAdapter commentAdapter;
	ViewFlipper viewFlipper;
	private ListView commentListView;
	ArrayList<CommentDetailData> commentList = new ArrayList<CommentDetailData>();
	ArrayList<CommentDetailData> commentCache = new ArrayList<CommentDetailData>();

	/**
	 * Taken once when the activity is built and never refreshed here, so every sale-window check
	 * compares against this instant, even after a refresh.
	 */
	private long nowMillis = new Date().getTime();

	SaleDetailInfoData saleDetail;

	protected ImageViewer lifecycleHelper;

	List<PictureData> pictures = new ArrayList<PictureData>();// 图片

	boolean loaded;
	String detailUrl;
	String commentParam;
	TextView tvInfo;

	private ListView twoDishListView = null;
	private ArrayList<DishContainDetailData> dishList = null;
	private ArrayList<DishContainDetailData> allDishes = null;
	private PictureAdapter pictureAdapter = null;
	private RelativeLayout moreDetailLayout = null;
	private View divider1 = null;
	private View divider2 = null;

	boolean collected;

	/**
	 * Only used in onDestroy to remove delayTask.
	 */
	Handler handler = new Handler();
	Handler shareHandler = new SaleShareHandler(this);
	private Handler delayHandler = new SaleDetailHandler(this);
	Runnable delayTask = new LoadingTextRunnable(this);
	int pageIndex = 0;

	/**
	 * initViews must run before loadFromIntent, because loadFromIntent switches viewFlipper, which
	 * initViews looks up. initImageLoader must run before bindDetail, because fillProductItem uses
	 * imageLoader and displayOptions.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.sale_detail_act);
		activity = this;
		// Thumbnail size in pixels for 80dp; fillProductItem passes it to
		// DisplayUtils.getSizedImageUrl.
		imageSize = CommonUtil.dp2px(this, 80);
		initViews();
		initImageLoader();
		loadFromIntent();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override 
	protected void onPause() {
		super.onPause();
	}

	private void loadFromIntent() {
		Intent intent = getIntent();
		// A missing "id" extra leaves -1, which still goes into the request URL.
		saleId = intent.getIntExtra("id", -1); // 特价id
		BaseApp baseApp = BaseApp.getInstance();
		// Stays null when nobody is logged in, and is passed to the URL builder that way.
		String userID = null;
		if(baseApp.getLoginData() != null){
			userID = baseApp.getLoginData().getUserid();
		}
		String deviceId = CommonUtil.getDeviceId2(this);
		detailUrl = UrlBuilder.getSaleDetailUrl(saleId+"",
				BaseApp.getInstance().getSavedLatitude()+"",
				BaseApp.getInstance().getSavedLongitude()+"",
				deviceId,
				userID,"1");
		final View contentView = findViewById(R.id.net_error);
		// Child 2 is displayed before the request is sent.
		viewFlipper.setDisplayedChild(2);
		contentView.setOnClickListener(new ProductClickListener(this));
		loadSaleDetail(detailUrl);
	}
	int saleId;

	// 加载特价详情
	final void loadSaleDetail(String url) {
		// Only refreshes started after the first load post the one-second delayed message, because
		// onRefresh clears firstLoad. The request below is sent whether or not the network is
		// available.
		if (!NetworkUtils.isNetworkAvailable(this)&&!firstLoad) {
			Message message = Message.obtain();
			delayHandler.sendMessageDelayed(message, 1000);
		}
		RequestManager.getInstance().request(this, SaleDetailData.class,
				new SaleDetailLoadCallback(this), false, url);
	}

	

	// 加载评论
	final void loadComments(String url) {
		RequestManager.getInstance().request(this, CommentData.class,
				new SaleCommentLoadCallback(this), false, url);
	}

	/**
	 * Images go to the memory and disk caches. An empty URI shows ic_empty, a failed load shows
	 * ic_error, and ic_stub shows while loading.
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	// 绑定详情数据
	final void bindDetail() {

		// The fill steps only read saleDetail and views found by id. They do not depend on each
		// other's results, apart from the shared view state they set.
		fillProductItem();

		fillPrices();

		fillSoldInfo();

		fillShops();

		fillDishes();

		fillRules();

		updateBuyButtons();

		// Address and phone numbers come from the first shop. With no shops they stay "" and an
		// empty array.
		String address = "";
		if (saleDetail.getShop().size() != 0) {
			address = saleDetail.getShop().get(0).getAdderss();
		}

		String[] tel = {};
		if (saleDetail.getShop().size() != 0) {
			tel = saleDetail.getShop().get(0).getTel();
		}

		// With no images in saleDetail, an empty image URL is shared.
		titleView.setShareButton(new ShareItem(SaleDetailActivity.this,
				saleDetail.getPname(), "http://www.shop.example/tuan/product/index?id="
						+ saleId, address, tel, saleDetail.getImages().size() == 0 ? ""
						: saleDetail.getImages().get(0).getImg_url(),
				BaseApp.getInstance().getSavedLatitude(),BaseApp.getInstance().getSavedLongitude()), shareHandler);

		updateCollectState();
	}

	/**
	 * The buttons are greyed unless all of these hold: reserve is non-zero, stock is positive or
	 * exactly -9, and nowMillis lies between the start and end times inclusive. The start and end
	 * times are in seconds and are scaled by 1000. For example, stock "0" greys them, while "-9"
	 * passes the stock check.
	 */
	private void updateBuyButtons() {
		boolean order_flag = saleDetail.getReserve() !=0;
		String productStock = saleDetail.getStock();
		int stock = 0;
		// An empty or null stock counts as 0. A non-numeric string makes parseInt throw.
		if(!TextUtils.isEmpty(productStock)) {
			stock = Integer.parseInt(productStock);
		}
		int is_true = 0;
		if(stock >0||stock == -9) {
			is_true = 1;
		}
		if(!(order_flag==true&&is_true == 1&&nowMillis
				>= Long.parseLong(saleDetail.getTuan_start_time()) * 1000&&nowMillis
				<= Long.parseLong(saleDetail.getTuan_end_time()) * 1000)) {
			// Both buy panels share the btimmschedule child id, so each button is found inside its
			// own panel.
			View button0 = findViewById(R.id.product_buy_now0);
			View button1 = findViewById(R.id.product_buy_now1);
			View button00 = button0.findViewById(R.id.btimmschedule);
			button00.setBackgroundResource(R.drawable.button_grey_defaute);
			View button11 = button1.findViewById(R.id.btimmschedule);
			button11.setBackgroundResource(R.drawable.button_grey_defaute);
		}
	}

	private void fillRules() {
		View v = findViewById(R.id.rlsalebutknow);
		TextView minSuit = (TextView) v.findViewById(R.id.tv01);
		minSuit.setText(saleDetail.getSuit()+"人");
		TextView validTime = (TextView) v.findViewById(R.id.tv11);
		// Only an exact two-part value is shown. For example "A@@B" becomes "A 至 B"; any other
		// count leaves the text unchanged.
		String[] validTimes = saleDetail.getValid_date().split("@@");
		if(validTimes.length==2) {
			validTime.setText(validTimes[0]+" 至 "+validTimes[1]);
		}
		TextView dateRestriction = (TextView) v.findViewById(R.id.tv21);
		dateRestriction.setText(saleDetail.getNot_use_rules());
		TextView effectiveDuration = (TextView) v.findViewById(R.id.tv31);
		effectiveDuration.setText(saleDetail.getProvide_time());
		TextView reservation = (TextView) v.findViewById(R.id.tv41);
		// Only the exact string "1" means booking is required. Any other value shows the
		// no-booking text.
		if(saleDetail.getNeed_order().equals("1")) {
			reservation.setText("需要提前预约");
		} else {
			reservation.setText("无需预约，消费高峰需要等位");
		}
		TextView saleRules = (TextView) v.findViewById(R.id.tv51);
		String rules = "";
		// Each "@@"-separated rule goes on its own line, with no trailing newline. For example
		// "x@@y@@z" becomes "x\ny\nz".
		String[] modes = saleDetail.getUse_rules().split("@@");
		for(int i=0;i<modes.length;i++){
			if(i<modes.length-1) {
				rules+=modes[i]+"\n";
			} else {
				rules+=modes[i];
			}
		}
		saleRules.setText(rules);
	}

	private void fillShops() {
		int cur = 0;
		List<SaleDetailShopData> list = saleDetail.getShop();
		if (shopList != null) {
			// Only the first shop is kept, so after a non-empty list shopList has exactly one
			// entry. With an empty list, shopList keeps its earlier contents.
			if (list.size() > 0) {
				shopList.clear();
				shopList.add(list.get(cur));// 取分店第一家（默认）
				shopAdapter.refreshShops(shopList);
				ViewUtil.setListViewHeight(shopListView);
			}
		}
		// Both the divider and the "more shops" row start hidden. The branch below then shows the
		// divider only when shopList does not hold exactly one entry.
		findViewById(R.id.moreshopline1).setVisibility(View.GONE);
		findViewById(R.id.rlcheckmoreshop).setVisibility(View.GONE);
		if (shopList.size() == 1) {
			findViewById(R.id.rlcheckmoreshop).setVisibility(View.GONE);
		} else {
			findViewById(R.id.moreshopline1).setVisibility(View.VISIBLE);
			TextView more = (TextView) findViewById(R.id.tvcheckshop);
			// The count shown is shopList's size.
			more.setText("查看全部" + shopList.size() + "家分店");
		}
		// Both branches attach the same kind of listener.
		if(shopList.size()==1){
			findViewById(R.id.rlcheckmoreshop).setOnClickListener(
					new ShopBranchClickListener(this));
		}else{
			findViewById(R.id.rlcheckmoreshop).setOnClickListener(
					new ShopBranchClickListener(this));
		}
	}

	private void fillDishes() {
		// allDishes gets only real dish rows. dishList also gets a header row for each named
		// group.
		allDishes = new ArrayList<DishContainDetailData>();
		// dishList is created in initViews, so fillDishes needs initViews to have run first.
		// Clearing it stops a refresh from appending a second copy.
		dishList.clear();
		int size = saleDetail.getContains().size();
		for (int i = 0; i < size; i++) {
			String name = saleDetail.getContains().get(i).getName();
			if(!TextUtils.isEmpty(name)){
				// 分组名作为表头行插入
				DishContainDetailData data = new DishContainDetailData();
				data.setPname(name);
				// "-100" in the num field marks the row as a group header for DishTableAdapter,
				// not a dish.
				data.setNum("-100");
				dishList.add(data);
			}
			List<DishContainDetailData> detailList = saleDetail.getContains().get(i).getData();
			dishList.addAll(detailList);
			allDishes.addAll(saleDetail.getContains().get(i).getData());
		}
		// With no groups and no dishes, the whole table section is hidden.
		if (dishList.size() == 0) {
			findViewById(R.id.lltablecontent).setVisibility(View.GONE);
		} else {
			dishAdapter.setDishes(dishList);
			ViewUtil.setListViewHeight(dishListView);
		}
		ArrayList<PictureData> pictureList = new ArrayList<PictureData>();
		// The count comes from the list CommonUtil.removeEmptyPictures returns. With three or
		// fewer, the pictures are shown inline and the "more detail" row is hidden. With more,
		// only that row and both dividers are shown.
		if(CommonUtil.removeEmptyPictures((ArrayList<PictureData>) pictures).size()<=3) {
			pictureList.addAll(pictures);
			twoDishListView.setVisibility(View.VISIBLE);
			moreDetailLayout.setVisibility(View.GONE);
			divider1.setVisibility(View.GONE);
			divider2.setVisibility(View.VISIBLE);
			pictureAdapter = new PictureAdapter(this,pictureList);
			twoDishListView.setAdapter(pictureAdapter);
		} else {
			moreDetailLayout.setVisibility(View.VISIBLE);
			twoDishListView.setVisibility(View.GONE);
			divider1.setVisibility(View.VISIBLE);
			divider2.setVisibility(View.VISIBLE);
		}
	}

	private void fillSoldInfo() {
		 View view = findViewById(R.id.product_buy_now_constraint);
		 TextView tv01 = (TextView) view.findViewById(R.id.tv01);
		 tv01.setText("已售" + saleDetail.getOrder_cnt());
		
		 // 结束文字和剩余时间
		 TextView tv11 = (TextView)view.findViewById(R.id.tv11);
		 // The end time is in seconds, hence the factor 1000. For example "1700000000" gives
		 // 1700000000000 ms. At or past that instant, the ended text replaces the countdown.
		 if (nowMillis >= 1000
		 * Long.parseLong(saleDetail.getTuan_end_time())) {
			 tv11.setText("已结束");
		 } else {
			 tv11.setText(TimeUtils.formatCountdown(saleDetail
			 .getTuan_end_time()));
		 }
	}

	/**
	 * The same price logic fills both buy panels, product_buy_now0 and product_buy_now1.
	 */
	private void fillPrices() {
		View orderNow0 = findViewById(R.id.product_buy_now0);
		TextView pirce0 = (TextView) orderNow0.findViewById(R.id.tvprice1);
		pirce0.setText(NumberUtils.toIntegerString(saleDetail
				.getPrice()));
		TextView orginalPrice0 = (TextView) orderNow0.findViewById(R.id.tvpriceoriginal1);
		ViewUtil.strikeThrough(orginalPrice0);
		// The comparison is on strings, so the original price is hidden only when it is null or
		// textually equal to the price. For example "10" and "10.0" both stay visible.
		if ((saleDetail.getOrig_price() == null)
				|| saleDetail.getOrig_price().equals(saleDetail.getPrice())) {
			orginalPrice0.setVisibility(View.GONE);
		} else {
			orginalPrice0.setText("￥"
					+ NumberUtils.toIntegerString(saleDetail.getOrig_price()));
			orginalPrice0.setVisibility(View.VISIBLE);
		}
		
		View orderNow1 = findViewById(R.id.product_buy_now1);
		TextView pirce1 = (TextView) orderNow1.findViewById(R.id.tvprice1);
		pirce1.setText(NumberUtils.toIntegerString(saleDetail
				.getPrice()));
		TextView orginalPrice1 = (TextView) orderNow1.findViewById(R.id.tvpriceoriginal1);
		ViewUtil.strikeThrough(orginalPrice1);
		if ((saleDetail.getOrig_price() == null)
				|| saleDetail.getOrig_price().equals(saleDetail.getPrice())) {
			orginalPrice1.setVisibility(View.GONE);
		} else {
			orginalPrice1.setText("￥"
					+ NumberUtils.toIntegerString(saleDetail.getOrig_price()));
			orginalPrice1.setVisibility(View.VISIBLE);
		}
	}

	private void fillProductItem() {
		View productItem0 = findViewById(R.id.product_item0);
		TextView tvTitle = (TextView) productItem0.findViewById(R.id.tvtitle);
		TextView tvContent = (TextView) productItem0.findViewById(R.id.tvcontent);
		TextView tvScore = (TextView) productItem0.findViewById(R.id.tvscore);
		TextView tvSuit = (TextView) productItem0.findViewById(R.id.tvpeople);
		ImageView ivPicture = (ImageView) productItem0.findViewById(R.id.iv);
		ImageView ivStar = (ImageView) productItem0.findViewById(R.id.ivstar);
		
		tvTitle.setText(saleDetail.getPname());
		tvContent.setText(saleDetail.getSummary());
		tvScore.setText(saleDetail.getAppraise() + "分");
		tvSuit.setText("适合：" + saleDetail.getSuit() + "人");
		 // Offline, the placeholder is set directly and no load is attempted.
		 if (BaseApp.getInstance().isNetworkAvailable()) {
				String url = "";
				// With no pictures, url stays "" and the picture is disabled, so the loader shows
				// the empty-URI drawable.
				if ((pictures != null) && (pictures.size() > 0)) {
					url = pictures.get(0).getImg_url();
					
					url = DisplayUtils.getSizedImageUrl(url, imageSize);
				} else {
					ivPicture.setEnabled(false);
				}
				imageLoader.displayImage(url, ivPicture, displayOptions);
			} else {
				ivPicture.setImageResource(R.drawable.ic_empty);
			}
			// Throws if the truncated appraisal falls outside 0 to 5; see starDrawables.
			ivStar.setBackgroundResource(starDrawables[(int) saleDetail
					.getAppraise()]);
		ivPicture.setOnClickListener(new ShareClickListener(this));
	}

	private void initViews() {
		// Must come first: it sets titleView, shopAdapter, commentAdapter and the buy-button
		// listeners that later code relies on.
		initSubViews();
		View headerLayout = findViewById(R.id.tablelist);
		
		divider1 = findViewById(R.id.v_line_01);
		divider2 = findViewById(R.id.v_line_02);
		twoDishListView = (ListView)findViewById(R.id.lv_two_dish);
		moreDetailLayout = (RelativeLayout)findViewById(R.id.rlmoredetail);

		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		scrollView = (XScrollView2) findViewById(R.id.sv_product);
		scrollView.setPullEnabled(true);
		scrollView.setRefreshListener(this);

		dishListView = (ListView) headerLayout
				.findViewById(R.id.table_list_view);
		dishList = new ArrayList<DishContainDetailData>();
		dishAdapter = new DishTableAdapter(this, dishList);
		dishListView.setAdapter(dishAdapter);
		// The list is empty here. fillDishes sets the height again once rows exist.
		ViewUtil.setListViewHeight(dishListView);
		OrderView orderView = (OrderView) findViewById(R.id.refreshview);
		// OrderView receives the first buy panel together with the scroll view.
		orderView.attach(findViewById(R.id.product_buy_now0) ,scrollView, new OrderViewListener(this));
		moreDetailLayout.setOnClickListener(new SaleMoreClickListener(this));
	}
	
	private void updateCollectState() {
		// Any value other than "0" counts as collected. A null value throws here. The resulting
		// flag is what setCollectedResult returns to the caller.
		if (!saleDetail.getCollected().equals("0")) {
			collected = true;
			titleView.collectButton
					.setBackgroundResource(R.drawable.is_collected);
		} else {
			collected = false;
			titleView.collectButton
					.setBackgroundResource(R.drawable.title_bt_collect_select);
		}

	}

	private void initSubViews() {
		
		LinearLayout llMessageLayout = (LinearLayout) findViewById(R.id.llsaleknow);
		llMessageLayout.setVisibility(View.VISIBLE);
		TextView tvHead01 = (TextView)findViewById(R.id.tvtitledetail);
		tvHead01.setText("特价详情");
		llMessageLayout = (LinearLayout) findViewById(R.id.lldetailintroduce);
		llMessageLayout.setVisibility(View.GONE);
		
		titleView = (TitleView) findViewById(R.id.tvtitle);
		titleView.setCenterText("特价详情");
		titleView.collectButton.setOnClickListener(new SaleBuyClickListener(this));
		titleView.setBackButton(new SaleDetailCloseListener(this));
		//orderbutton
		View orderNow0 = findViewById(R.id.product_buy_now0);
		View orderNow1 = findViewById(R.id.product_buy_now1);

		View immBook0 = orderNow0.findViewById(R.id.btimmschedule);
		View immBook1 = orderNow1.findViewById(R.id.btimmschedule);
		immBook0.setOnClickListener(this);
		immBook1.setOnClickListener(this);
		//orderbutton end
		
		//shop
		shopAdapter = new SaleShopAdapter(this, shopList);
		shopListView = (ListView) findViewById(R.id.lvshopinfo);
		shopListView.setAdapter(shopAdapter);
		ViewUtil.setListViewHeight(shopListView);
		//end shop
		
		//comment
		commentAdapter = new CommentAdapter(this, commentList ,2);
		commentListView = (ListView) findViewById(R.id.lvcommit);
		commentListView.setAdapter(commentAdapter);
		commentListView.setFocusable(false);
		// The "all comments" row starts hidden, though its click handler is attached now.
		findViewById(R.id.rlcheckallcommit).setVisibility(View.GONE);
		findViewById(R.id.rlcheckallcommit).setOnClickListener(this);
		//end comment
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, not requestCode. RESULT_OK sends message 0 to shareHandler,
		// and result code 1 reloads page 1 of the comments for commentParam.
		switch (resultCode) {
		case RESULT_OK:
			shareHandler.sendEmptyMessage(0);
			break;
		case 1:
			loadComments(UrlBuilder.getCommentListProductUrl(commentParam, 1));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buy buttons share this id, so either one ends up here.
		case R.id.btimmschedule:
			// When saleDetail is null, stock stays 0 and order_flag is false. The && chain below
			// then stops before parseLong, and the toast is shown instead.
			String productStock = saleDetail == null ? null : saleDetail.getStock();
			int stock = 0;
			if(!TextUtils.isEmpty(productStock)) {
				stock = Integer.parseInt(productStock);
			}
			boolean order_flag = saleDetail != null && saleDetail.getReserve() !=0;
			int is_true=0;
			if(stock >0||stock == -9) {
				is_true=1;
			}
			// The end bound here is exclusive, while updateBuyButtons uses an inclusive one. A
			// button can therefore look enabled at exactly the end instant and still be refused.
			if(order_flag==true&&is_true==1&&nowMillis
					>=Long.parseLong(saleDetail.getTuan_start_time()) * 1000&&nowMillis
					<Long.parseLong(saleDetail.getTuan_end_time()) * 1000) {
				// A user who is not logged in gets a toast and the login screen, and no order
				// screen opens.
				if (BaseApp.getInstance().getLoginData() == null) {
					BaseApp.getInstance().showShortToast("请登录！");
					startActivity(new Intent(this,
							LoginActivity.class));
					return;
				}
				Intent intent = new Intent(this, SubmitOrderActivity.class);
				// Entry code 16 is passed to SubmitOrderActivity along with the product fields it
				// needs.
				intent.putExtra("orderenter", 16);
				intent.putExtra("ordername", saleDetail.getPname());
				intent.putExtra("shopid", saleDetail.getShop_id());
				intent.putExtra("productstock", saleDetail.getStock());
				intent.putExtra("shopcatecode", saleDetail.getCatecode());
				intent.putExtra("price", saleDetail.getPrice());
				intent.putExtra("tuanids", saleDetail.getProduct_contrast_id());
				intent.putExtra("limit_num", saleDetail.getLimit_num());
				startActivity(intent);
			} else {
				BaseApp.getInstance().showShortToast("暂不支持抢购");
			}
			break;
		// Reads saleDetail without a null check, so this row must only be clickable after
		// bindDetail.
		case R.id.rlcheckallcommit:
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putParcelableArrayListExtra("commentdetail", commentList);
			String shopID = saleDetail.getShop_id();
			String saleID = String.valueOf(saleDetail
					.getProduct_contrast_id());
			intent.putExtra("shopid", shopID);
			intent.putExtra("id", saleID);
			intent.putExtra("commenttype", 1);
			intent.putExtra("shopcatecode", saleDetail.getCatecode());
			// Request code 0. The result is handled by resultCode in onActivityResult.
			startActivityForResult(intent, 0);
			break;
		
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending delayTask so it cannot run after destruction. Both references are
		// then cleared.
		if ((handler != null) && (delayTask != null)) {
			handler.removeCallbacks(delayTask);
		}
		delayTask = null;
		handler = null;
	}
	
	@Override
	 public void onBackPressed() {
	 // Must come before super.onBackPressed, which finishes the activity, so the caller receives
	 // the COLLECTED flag with RESULT_OK.
	 setCollectedResult();
	 super.onBackPressed();
	 }

	@Override
	protected void onStop() {
		super.onStop();
		// lifecycleHelper is only stopped when one has been set.
		if (lifecycleHelper != null) {
			lifecycleHelper.stop();
		}
	}
	
	final void setCollectedResult() {
		Intent intent = new Intent();
		intent.putExtra("COLLECTED", collected);
		setResult(RESULT_OK, intent);
	}

	@Override
	public void onRefresh() {
		// Clearing firstLoad lets loadSaleDetail post its delayed offline message for this and
		// later refreshes.
		firstLoad = false;
		loadSaleDetail(detailUrl);
		
	}

	/**
	 * Calls loadComplete on the scroll view.
	 */
	final void disableScroll() {
		scrollView.loadComplete();
	}
	
	/**
	 * Calls refreshComplete on the scroll view.
	 */
	final void enableScroll() {
		scrollView.refreshComplete();
	}
	
}
