/*
 * Shows the sale list with category, area and sort filters, plus pull-to-refresh and load-more
 * paging. The first selection of the tab calls onSelected(false), which refreshes page 1.
 * loadSales builds the query from the static cateCode, zoneCode and currentPage plus the sort
 * choice, and SaleCallback fills saleItems. AreaCallback and CategoryCallback supply the filter
 * data and enable their buttons. The filter screens report back through onActivityResult, which
 * stores the choice and refreshes.
 */
package com.lanbeto.ycyl.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.BaseFragment;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.ProductListAdapter;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.home.shops.AreaActivity;
import com.lanbeto.ycyl.main.home.shops.ShopTypeActivity;
import com.lanbeto.ycyl.main.home.shops.SortActivity;
import com.lanbeto.ycyl.main.home.shops.model.AreaData;
import com.lanbeto.ycyl.main.home.shops.model.Circle;
import com.lanbeto.ycyl.main.home.shops.model.ClassifyData;
import com.lanbeto.ycyl.main.home.shops.model.Code;
import com.lanbeto.ycyl.main.home.shops.model.MainType;
import com.lanbeto.ycyl.main.sale.model.SaleData;
import com.lanbeto.ycyl.main.sale.model.SaleItemData;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.TitleView;
import com.lanbeto.ycyl.view.XListView;

import java.util.ArrayList;

public class SaleFragment extends BaseFragment implements View.OnClickListener, SelectionListener, XListView.RefreshListener {
	
	View rootView;
	private XListView listView;
	private LinearLayout errorLayout;
	ViewFlipper viewFlipper;
	ProductListAdapter adapter;
	/**
	 * This and the other static fields are shared by all SaleFragment instances and outlive any
	 * one of them.
	 */
	private static String cateCode;
	private static String zoneCode;
	private static int currentPage = 1;
	ArrayList<SaleItemData> saleItems = new ArrayList<SaleItemData>();
	FragmentActivity activity;
	static SaleData saleData;
	static int totalPages = 0;
	/**
	 * Tells SaleCallback whether to replace saleItems (true, from onRefresh) or append to them
	 * (false, from onLoadMore).
	 */
	static boolean refreshing = false;
	String[] sortNames;
	/** if need reload from server */
	boolean needReload = true;
	ArrayList<MainType> mainTypes = new ArrayList<MainType>();
	/**
	 * Filled either by the area and category callbacks or copied from BaseApp in onSelected.
	 * onActivityResult indexes into both with the returned selections.
	 */
	ArrayList<Circle> circles = new ArrayList<Circle>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		rootView = getView();

		((TitleView) rootView.findViewById(R.id.tvtitle)).setCenterText("特价");
		initViews();
		
	}
	
	private void initViews(){
		errorLayout = (LinearLayout) rootView.findViewById(R.id.net_error);
		errorLayout.setOnClickListener(this);
		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewFlipper);
		listView = (XListView) rootView.findViewById(R.id.list_sale);
		adapter = new ProductListAdapter(activity, saleItems, listView);
		listView.setPullLoadEnabled(true);
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SaleItemClickListener(this));
		// The filter buttons stay disabled until their data arrives. loadSales uses that disabled
		// state to decide whether to request areas and categories again.
		rootView.findViewById(R.id.rlay_middle).setEnabled(false);
		rootView.findViewById(R.id.rlay_left).setEnabled(false);
		rootView.findViewById(R.id.rlay_left).setOnClickListener(this);
		rootView.findViewById(R.id.rlay_middle).setOnClickListener(this);
		rootView.findViewById(R.id.rlay_right).setOnClickListener(this);
		sortNames = getResources().getStringArray(R.array.sort);
		//初始化本地分类，地区和排序数据
		for (int i = 0; i < 3; i++) {
			// The three entries are index 0 for category, 1 for area and 2 for sort. Each holds a
			// first and a second index.
			selections.add(new Code());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void loadCategories(){
		String url = UrlBuilder.acListUrl;
		RequestManager.getInstance().request(activity, ClassifyData.class, new CategoryCallback(this), false, url);
	}
	
	private void loadAreas(){
		String url = UrlBuilder.cityAreaUrl + BaseApp.getInstance().getNativeCity();
		RequestManager.getInstance().request(activity, AreaData.class, new AreaCallback(this), false, url);
	}
	
	private void loadSales(){
		// The sort index goes out one higher than the stored selection, so the first entry of
		// sortNames is sent as "1".
		String url = UrlBuilder.getSaleListUrl(
				BaseApp.getInstance().getNativeCity(),
				BaseApp.getInstance().getSavedLongitude()+"", 
				BaseApp.getInstance().getSavedLatitude()+"", 
				cateCode, 
				zoneCode, 
				(selections.get(2).getFrist() + 1) + "", 
				currentPage);
		Log.d("lilin", "url== "+url);
		RequestManager.getInstance().request(activity, SaleData.class, new SaleCallback(this), false, url);
		// A disabled button means its data has not arrived yet, so every list load retries these
		// requests until one succeeds.
		if (!rootView.findViewById(R.id.rlay_middle).isEnabled()) {
			loadAreas();
		}
		if (!rootView.findViewById(R.id.rlay_left).isEnabled()) {
			loadCategories();
		}
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sale_home_act, container, false);
		return view;
	}
	
	//筛选  选中项
	private ArrayList<Code> selections = new ArrayList<Code>();
	
	@Override
	public void onClick(View v) {
		// Each filter screen receives the current selection so it can mark it, and is started for
		// a result that onActivityResult handles. The error layout retries a full first-time load.
		switch (v.getId()) {
		case R.id.net_error:
			 onSelected(false);
			break;
		case R.id.rlay_left:
			Intent intentType = new Intent();
			intentType.setClass(activity, ShopTypeActivity.class);
			intentType.putExtra("type_data", mainTypes);
			intentType.putExtra("category_index", selections.get(0).getFrist());
			intentType.putExtra("category_sub_index", selections.get(0).getSecond());
			startForResult(intentType, 4099, 0);
			break;
		case R.id.rlay_middle:
			Intent intentArea = new Intent();
			intentArea.setClass(activity, AreaActivity.class);
			intentArea.putExtra("area_data", circles);
			intentArea.putExtra("circle_index", selections.get(1).getFrist());
			intentArea.putExtra("area_index", selections.get(1).getSecond());
			startForResult(intentArea, 4098, 0);
			break;
		case R.id.rlay_right:
			Intent intentSort = new Intent();
			intentSort.setClass(activity, SortActivity.class);
			intentSort.putExtra("sort_type", selections.get(2).getFrist());
			startForResult(intentSort, 4097, 0);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("lilin", "onActivityResult");
		// Branches on resultCode, not requestCode: 8195 is category, 8194 is area and 8193 is
		// sort. Each branch needs its extras present with indices in range for mainTypes, circles
		// or sortNames. It stores the code for the next query and restarts from page 1.
		if (resultCode == 8195) {
			needReload = true;
			selections.get(0).setFrist(data.getIntExtra("category_index", -1));
			selections.get(0).setSecond(data.getIntExtra("category_sub_index", -1));
			((TextView)rootView.findViewById(R.id.tv_type)).setText(mainTypes.get(selections.get(0).getFrist())
					.getCates().get(selections.get(0).getSecond()).getCate_name());
			// The chosen category's code is kept as text for the query URL.
			cateCode = mainTypes.get(selections.get(0).getFrist())
					.getCates().get(selections.get(0).getSecond()).getCate_code()+"";
			onRefresh();
		}else if (resultCode == 8194) {
			needReload = true;
			selections.get(1).setFrist(data.getIntExtra("circle_index", -1));
			selections.get(1).setSecond(data.getIntExtra("area_index", -1));
			((TextView)rootView.findViewById(R.id.tv_area)).setText(circles.get(selections.get(1).getFrist())
					.getZones().get(selections.get(1).getSecond()).getZonename());
			zoneCode = circles.get(selections.get(1).getFrist())
					.getZones().get(selections.get(1).getSecond()).getZonecode();
			onRefresh();
		}else if (resultCode == 8193) {
			needReload = true;
			selections.get(2).setFrist(data.getIntExtra("sort_type", -1));
			((TextView)rootView.findViewById(R.id.tv_sort)).setText(sortNames[selections.get(2).getFrist()]);
			onRefresh();
		}
		
	}

	//=======下拉刷新 和上拉加载部分======================/
	
	@Override
	public void onRefresh() {
		// Resets to page 1 with refreshing set, so SaleCallback replaces the list rather than
		// appending.
		refreshing = true;
		currentPage = 1;
		loadSales();
	}

	@Override
	public void onLoadMore() {
		// Paging stops once currentPage equals totalPages. With a total of 25 there are 3 pages,
		// so after page 3 a pull shows the last-page toast and removes the footer instead of
		// requesting page 4.
		if (totalPages == currentPage) {
			BaseApp baseApp = BaseApp.getInstance();
			baseApp.showShortToast("已到最后一页");
			listView.removeFooterView(listView.footerView);
		} else {
			refreshing = false;
			currentPage = currentPage + 1;
			loadSales();
		}

	}
	
	/**
	 * SaleCallback calls this on both success and error to end the pull animation and restore the
	 * footer.
	 */
	final void stopRefreshing() {
		listView.stopRefresh();
		listView.resetFooter();
	}

	@Override
	public void onSelected(boolean isNewlyEnabled) {
		// False marks the tab's first showing; later selections pass true and leave the list as it
		// is.
		if (!isNewlyEnabled) {
			needReload = true;
			// pushEnabled and tipsEnabled are static and are also set by FeatureFragment's
			// callbacks. Data already loaded there enables these buttons, and it is copied from
			// BaseApp below instead of requested again.
			rootView.findViewById(R.id.rlay_middle).setEnabled(FragmentMainActivity.pushEnabled);
			rootView.findViewById(R.id.rlay_left).setEnabled(FragmentMainActivity.tipsEnabled);
			if (FragmentMainActivity.pushEnabled && circles.size() == 0) {
				circles.addAll(BaseApp.getInstance().getCircles());
			}
			if (FragmentMainActivity.tipsEnabled && mainTypes.size() == 0) {
				mainTypes.addAll(BaseApp.getInstance().getMainTypes());
			}
			onRefresh();
			// Index 1 must be this tab's position in TabSelectListener's order, so the next click
			// on the tab passes true.
			BaseApp.getInstance().refreshFlags[1] = true;
			// The request from onRefresh is still sent; without a network the error child is
			// shown.
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				viewFlipper.setDisplayedChild(2);
			} 
		}
		
	}

}
