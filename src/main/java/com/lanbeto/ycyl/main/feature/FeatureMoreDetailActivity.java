/*
 * Shows the full detail of a feature product passed in through the static sharedDetail field: a
 * dish table built from the product's groups, a picture list, prices, an optional HTML description
 * and a buy bar. launch stores the object and starts the screen. onCreate closes at once when none
 * is stored; otherwise it binds everything from that object in one pass.
 */
package com.lanbeto.ycyl.main.feature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.DishDetailAdapter;
import com.lanbeto.ycyl.adapter.PictureAdapter;
import com.lanbeto.ycyl.main.feature.model.FeatureDetailInfoData;
import com.lanbeto.ycyl.main.model.DishContainDetailData;
import com.lanbeto.ycyl.main.model.PictureData;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多详情页
 */
public class FeatureMoreDetailActivity extends BaseActivity {
	/**
	 * Collects only the dish rows of every group, without header rows.
	 */
	private ArrayList<DishContainDetailData> allDishes = new ArrayList<DishContainDetailData>();
	/** 产品包含的菜品 */
	private ArrayList<DishContainDetailData> detailItems = new ArrayList<DishContainDetailData>();
	private PictureAdapter pictureAdapter = null;
	/**
	 * Handoff from launch. It must be set before onCreate runs, and it keeps the last passed
	 * object until the next launch; a screen restored without it closes.
	 */
	static FeatureDetailInfoData sharedDetail = null;
	private ListView tableListView = null;
	private ArrayList<DishContainDetailData> tableItems = null;
	private DishDetailAdapter dishAdapter = null;
	private ListView pictureListView = null;

	/**
	 * The intent carries no extras; everything the screen shows is read from sharedDetail.
	 */
	public static void launch(Context context, FeatureDetailInfoData state) {
		Intent intent = new Intent();
		intent.setClass(context, FeatureMoreDetailActivity.class);
		context.startActivity(intent);
		sharedDetail = state;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (sharedDetail == null) {
			finish();
			return;
		}
		setContentView(R.layout.sale_moredetail_act);
		initTitleBar();
		((LinearLayout)findViewById(R.id.llbuyknow001)).setVisibility(View.GONE);
		// 图片
		pictureListView = (ListView) findViewById(R.id.list_sale_more_pic);
		// The picture list first gets a dish adapter over detailItems; bindContains later replaces
		// it with a PictureAdapter, and dishAdapter is reassigned below to the table's adapter.
		dishAdapter = new DishDetailAdapter(this, detailItems);
		pictureListView.setAdapter(dishAdapter);

		// 菜单列表
		tableListView = (ListView) findViewById(R.id.tablelist)
				.findViewById(R.id.table_list_view);
		tableItems = new ArrayList<DishContainDetailData>();
		dishAdapter = new DishDetailAdapter(this,
				tableItems);
		tableListView.setAdapter(dishAdapter);
		ViewUtil.setListViewHeight(tableListView);
		// Must run after the table adapter is set, since it refreshes dishAdapter and measures
		// tableListView.
		bindContains();

		// 更多详情
		TextView oldprice = (TextView) findViewById(R.id.tvoriginalprice);
		TextView price1 = (TextView) findViewById(R.id.tvprice);
		oldprice.setText(NumberUtils.toIntegerString(sharedDetail.getOrig_price()) + "元");
		price1.setText(NumberUtils.toIntegerString(sharedDetail.getPrice()));
		findViewById(R.id.llcombointroduce).setVisibility(View.VISIBLE);
		
		// The description HTML loads into the WebView only when non-empty; otherwise the WebView
		// keeps its layout visibility.
		if (!TextUtils.isEmpty(sharedDetail.getDetail())) {	
			WebView webview = (WebView) findViewById(R.id.webview);
			webview.setVisibility(View.VISIBLE);
			webview.loadDataWithBaseURL("about:blank", sharedDetail.getDetail(), "text/html", "utf-8",null);
		}

		// 立即购买
		bindBuyBar();
		// Only category code "10" keeps the layout's section titles; any other code, including
		// null, renames both.
		if (!"10".equals(sharedDetail.getCatecode())) {
			((TextView)findViewById(R.id.tvtabletitle)).setText("详情列表");
			((TextView)findViewById(R.id.tvpictitle)).setText("商品展示");
		}
		((ScrollView) findViewById(R.id.sv_product)).smoothScrollTo(0, 0);
	}

	private void bindBuyBar() {
		View productButton = findViewById(R.id.product_buy_now1);
		TextView pprice = (TextView) productButton.findViewById(R.id.tvprice1);
		pprice.setText(NumberUtils.toIntegerString(sharedDetail.getPrice()));
		TextView oprice = (TextView) productButton
				.findViewById(R.id.tvpriceoriginal1);
		ViewUtil.strikeThrough(oprice);
		// The struck-through original price is always filled here, even when it matches the price.
		oprice.setText("￥"
				+ NumberUtils.toIntegerString(sharedDetail.getOrig_price()));

		// Same rule as the detail screen: empty stock counts as 0, positive stock or -9 is
		// buyable, and reserve 0 or no stock greys the button.
		int stock = 0;
		String castock = sharedDetail.getStock();
		if (!TextUtils.isEmpty(castock)) {
			stock = Integer.parseInt(castock);
		}

		boolean isbuyflag = false;
		if (stock > 0 || stock == -9) {
			isbuyflag = true;
		} else {
			isbuyflag = false;
		}

		if (sharedDetail != null && (sharedDetail.getReserve() == 0 || !isbuyflag)) {
			productButton.findViewById(R.id.btimmschedule).setBackgroundResource(
					R.drawable.button_grey_defaute);
		}
		// BuyClickListener receives the computed buyable flag.
		productButton.findViewById(R.id.btimmschedule).setOnClickListener(
				new BuyClickListener(this, isbuyflag));
	}

	/**
	 * Flattens each group into an optional header row, marked by num "-100", followed by its
	 * dishes, appending to detailItems, which starts empty for each screen. An empty result hides
	 * the whole table block.
	 */
	private void bindContains() {
		// 产品包含
		int containsize = sharedDetail.getContains().size();
		for (int i = 0; i < containsize; i++) {
			String dctname = sharedDetail.getContains().get(i).getName();
			if (!TextUtils.isEmpty(dctname)) {
				DishContainDetailData dcdata = new DishContainDetailData();
				dcdata.setPname(dctname);
				dcdata.setNum("-100");
				detailItems.add(dcdata);
			}
			List<DishContainDetailData> dishlt = sharedDetail.getContains()
					.get(i).getData();
			detailItems.addAll(dishlt);

			allDishes.addAll(sharedDetail.getContains().get(i).getData());
		}
		dishAdapter.refreshDishes(detailItems);
		ViewUtil.setListViewHeight(tableListView);
		if (detailItems.size() == 0) {
			findViewById(R.id.lltable).setVisibility(View.GONE);
		}
		// 商品展示
		ArrayList<PictureData> imgData = new ArrayList<PictureData>();
		imgData.addAll(sharedDetail.getImages());
		pictureAdapter = new PictureAdapter(FeatureMoreDetailActivity.this,
				imgData);
		pictureListView.setAdapter(pictureAdapter);
	}

	/**
	 * The back button closes the screen through a FinishClickListener.
	 */
	private void initTitleBar() {
		TitleView title = (TitleView) findViewById(R.id.tvtitle);
		title.setCenterText("更多详情");
		title.setBackButton(new FinishClickListener(this));
	}
}
