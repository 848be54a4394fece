/*
 * Shows a paged, pull-to-refresh product list filtered by category, area and sort order. Three
 * header buttons open picker activities. Each picker's result updates selectedIndexes and the
 * button label, stores the chosen code, and restarts from page 1 through onRefresh. loadData
 * builds the list URL from the saved city, location, codes, sort and page, then requests it with
 * FeatureCallback. Page state, the codes and the refreshing flag are static, so every instance of
 * this fragment shares them.
 */
package com.lanbeto.ycyl.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.lanbeto.ycyl.main.feature.model.FeatureData;
import com.lanbeto.ycyl.main.feature.model.FeatureItemData;
import com.lanbeto.ycyl.main.home.shops.AreaActivity;
import com.lanbeto.ycyl.main.home.shops.ShopTypeActivity;
import com.lanbeto.ycyl.main.home.shops.SortActivity;
import com.lanbeto.ycyl.main.home.shops.model.AreaData;
import com.lanbeto.ycyl.main.home.shops.model.Circle;
import com.lanbeto.ycyl.main.home.shops.model.ClassifyData;
import com.lanbeto.ycyl.main.home.shops.model.Code;
import com.lanbeto.ycyl.main.home.shops.model.MainType;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.TitleView;
import com.lanbeto.ycyl.view.XListView;

import java.util.ArrayList;

public class FeatureFragment extends BaseFragment implements View.OnClickListener,
		SelectionListener, XListView.RefreshListener {

	FragmentActivity activity;
	View rootView;
	private XListView listView;
	ArrayList<FeatureItemData> itemList = new ArrayList<FeatureItemData>();
	ProductListAdapter listAdapter;
	static FeatureData featureData;
	ViewFlipper viewFlipper;
	boolean needRefresh = true;
	ArrayList<MainType> mainTypes = new ArrayList<MainType>();
	ArrayList<Circle> circles = new ArrayList<Circle>();
	/**
	 * Starts at 1; onRefresh resets it to 1 and onLoadMore increments it.
	 */
	private static int pageIndex = 1;
	/**
	 * onLoadMore compares this with pageIndex to stop paging.
	 */
	static int totalPages = 0;
	private LinearLayout errorLayout;
	private static String areaCode;
	private static String categoryCode;
	String[] sortNames;
	/**
	 * Three fixed slots: 0 holds the category (type and sub-category index), 1 holds the area
	 * (circle and zone index), 2 holds the sort (first index only).
	 */
	private ArrayList<Code> selectedIndexes = new ArrayList<Code>();
	/**
	 * True for a request started by onRefresh, false for one started by onLoadMore.
	 */
	static boolean refreshing = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		rootView = getView();
		((TitleView) rootView.findViewById(R.id.tvtitle)).setCenterText("");
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		UrlBuilder.logDebug("特色 onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		UrlBuilder.logDebug("特色 onpause");
	}

	private void initViews() {
		errorLayout = (LinearLayout) rootView.findViewById(R.id.net_error);
		errorLayout.setOnClickListener(this);
		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewFlipper);
		listView = (XListView) rootView.findViewById(R.id.list_sale);
		listView.setPullLoadEnabled(true);
		listView.setRefreshListener(this);
		listAdapter = new ProductListAdapter(activity, itemList, listView);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new FeatureItemClickListener(this));
		// The category and area pickers start disabled until onSelected enables them.
		rootView.findViewById(R.id.rlay_middle).setEnabled(false);
		rootView.findViewById(R.id.rlay_left).setEnabled(false);
		rootView.findViewById(R.id.rlay_left).setOnClickListener(this);
		rootView.findViewById(R.id.rlay_middle).setOnClickListener(this);
		rootView.findViewById(R.id.rlay_right).setOnClickListener(this);
		sortNames = getResources().getStringArray(R.array.sort);
		// Creates the three Code slots that every selectedIndexes.get(0..2) call relies on, so no
		// slot may be read before this runs.
		for (int i = 0; i < 3; i++) {
			Code code = new Code();
			selectedIndexes.add(code);
		}
	}

	private void loadData() {
		// The sort is sent 1-based: picker position 0 becomes "1", and position 2 becomes "3".
		String url = UrlBuilder.getFeatureListUrl(BaseApp.getInstance().getNativeCity(),
				BaseApp.getInstance().getSavedLongitude() + "", BaseApp.getInstance().getSavedLatitude() + "", categoryCode,
				areaCode, (selectedIndexes.get(2).getFrist() + 1) + "",
				pageIndex);
		RequestManager.getInstance().request(activity, FeatureData.class,
				new FeatureCallback(this), false, url);

		// The area and category lists are requested again on every load, for as long as their
		// buttons stay disabled.
		if (!rootView.findViewById(R.id.rlay_middle).isEnabled()) {
			loadAreaData();
		}
		if (!rootView.findViewById(R.id.rlay_left).isEnabled()) {
			loadClassifyData();
		}
	}

	private void loadClassifyData() {
		String url = UrlBuilder.acListUrl;
		RequestManager.getInstance().request(activity, ClassifyData.class,
				new FeatureCategoryCallback(this), false, url);
	}

	private void loadAreaData() {
		String url = UrlBuilder.cityAreaUrl + BaseApp.getInstance().getNativeCity();
		RequestManager.getInstance().request(activity, AreaData.class,
				new FeatureAreaCallback(this), false, url);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sale_home_act, container, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_error:
			// Tapping the network-error view takes the same path as onSelected(false), which
			// reloads from page 1.
			onSelected(false);
			break;
		case R.id.rlay_left:
			Intent intent = new Intent();
			intent.setClass(activity, ShopTypeActivity.class);
			// Passes the loaded category tree and the current choice so the picker can open on
			// that choice.
			intent.putExtra("type_data", mainTypes);
			intent.putExtra("category_index", selectedIndexes.get(0).getFrist());
			intent.putExtra("category_sub_index", selectedIndexes.get(0)
					.getSecond());
			startForResult(intent, 4099, 0);
			break;
		case R.id.rlay_middle:
			Intent intent1 = new Intent();
			intent1.setClass(activity, AreaActivity.class);
			intent1.putExtra("area_data", circles);
			intent1.putExtra("circle_index", selectedIndexes.get(1).getFrist());
			intent1.putExtra("area_index", selectedIndexes.get(1).getSecond());
			startForResult(intent1, 4098, 0);
			break;
		case R.id.rlay_right:
			Intent intent2 = new Intent();
			intent2.setClass(activity, SortActivity.class);
			intent2.putExtra("sort_type", selectedIndexes.get(2).getFrist());
			startForResult(intent2, 4097, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result code belongs to one picker: 8195 to category, 8194 to area, 8193 to sort.
		// Any other result code changes nothing.
		if (resultCode == 8195) {
			needRefresh = true;
			// The returned indexes point straight into mainTypes, so both must lie within the
			// lists that were passed to the picker.
			selectedIndexes.get(0).setFrist(
					data.getIntExtra("category_index", -1));
			selectedIndexes.get(0).setSecond(
					data.getIntExtra("category_sub_index", -1));
			((TextView) rootView.findViewById(R.id.tv_type))
					.setText(mainTypes.get(selectedIndexes.get(0).getFrist())
							.getCates().get(selectedIndexes.get(0).getSecond())
							.getCate_name());
			// The category code is stored as a string and sent with every later list request until
			// it changes.
			categoryCode = mainTypes.get(selectedIndexes.get(0).getFrist())
					.getCates().get(selectedIndexes.get(0).getSecond())
					.getCate_code()
					+ "";
			onRefresh();
		} else if (resultCode == 8194) {
			needRefresh = true;
			selectedIndexes.get(1).setFrist(
					data.getIntExtra("circle_index", -1));
			selectedIndexes.get(1).setSecond(
					data.getIntExtra("area_index", -1));

			((TextView) rootView.findViewById(R.id.tv_area))
					.setText(circles.get(selectedIndexes.get(1).getFrist())
							.getZones().get(selectedIndexes.get(1).getSecond())
							.getZonename());
			// The zone code becomes the area filter for later requests in the same way.
			areaCode = circles.get(selectedIndexes.get(1).getFrist())
					.getZones().get(selectedIndexes.get(1).getSecond())
					.getZonecode();
			onRefresh();
		} else if (resultCode == 8193) {
			needRefresh = true;
			// Sort uses only the first index; the label is the R.array.sort entry at that
			// position.
			selectedIndexes.get(2).setFrist(
					data.getIntExtra("sort_type", -1));
			((TextView) rootView.findViewById(R.id.tv_sort))
					.setText(sortNames[selectedIndexes.get(2).getFrist()]);
			onRefresh();
		}
	}

	@Override
	public void onRefresh() {
		// Any filter change or pull-down starts again at page 1 and marks the request as a
		// refresh.
		refreshing = true;
		pageIndex = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// On the last page this shows a toast and removes the footer instead of sending a request;
		// otherwise it requests page pageIndex + 1.
		if (totalPages == pageIndex) {
			BaseApp.getInstance().showShortToast("已到最后一页");
			listView.removeFooterView(listView.footerView);
		} else {
			refreshing = false;
			pageIndex++;
			loadData();
		}
	}

	/**
	 * Ends both the pull-down indicator and the load-more indicator.
	 */
	final void stopRefresh() {
		listView.stopRefresh();
		listView.resetFooter();
	}

	@Override
	public void onSelected(boolean clicked) {
		// Only clicked == false does anything. It enables the pickers from FragmentMainActivity's
		// flags and copies the shared area and category lists, but only while the local list is
		// still empty. It then reloads page 1 and sets refreshFlags[2].
		if (!clicked) {
			needRefresh = true;
			rootView.findViewById(R.id.rlay_middle).setEnabled(
					FragmentMainActivity.pushEnabled);
			rootView.findViewById(R.id.rlay_left).setEnabled(
					FragmentMainActivity.tipsEnabled);
			if (FragmentMainActivity.pushEnabled && circles.size() == 0) {
				circles.addAll(BaseApp.getInstance().getCircles());
			}
			if (FragmentMainActivity.tipsEnabled && mainTypes.size() == 0) {
				mainTypes.addAll(BaseApp.getInstance().getMainTypes());
			}
			onRefresh();
			BaseApp.getInstance().refreshFlags[2] = true;
			// With no network the flipper switches to child 2, after the request has already been
			// sent.
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				viewFlipper.setDisplayedChild(2);
			}

		}
	}
}
