/*
 * Plans routes between the user's position and a shop and lists them on three pages: transit,
 * driving and walking, in pager order 0, 1, 2. start passes the destination both as intent extras
 * and as static fields. initViews builds the start node from the app's saved location and the end
 * node from the destination, then runs a transit search. Selecting a page searches it only while
 * its pageLoaded flag is false. Swapping the ends, or taking a point picked on a map as the start,
 * clears every flag and searches page 0 again. Results go to a RouteSearchListener, and clicking a
 * listed route opens ShopShowRouteMapActivity with the matching item.
 */
package com.lanbeto.ycyl.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.SearchDrivingResult;
import com.lanbeto.ycyl.bean.SearchTransitResult;
import com.lanbeto.ycyl.bean.SearchWalkResult;
import com.lanbeto.ycyl.view.AddressSelectDialog;
import com.lanbeto.ycyl.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ShopRouteMapActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TitleView titleView;
	private TextView startAddressView;
	private TextView endAddressView;
	private ImageView startArrow;
	private ImageView endArrow;

	/**
	 * This is built from the located street and street number only when BaseApp has a location,
	 * and stays null otherwise.
	 */
	String startAddress;
	String endLabel;

	private ImageView conversionButton;

	/**
	 * Reset to 1 in initViews for each new instance. Otherwise only the conversion button
	 * flips it, alongside swapping the nodes.
	 */
	private static int routeType = 1;// 1：起点可选，2：终点可选

	private LinearLayout selectLayout1;
	private LinearLayout selectLayout2;

	/**
	 * start sets these, and onCreate rebuilds them from the extras if destinationPoint is still
	 * null.
	 */
	private static String destinationName;
	private static GeoPoint destinationPoint;

	// 底部category
	private RelativeLayout tabLeftLayout;
	private RelativeLayout tabMidLayout;
	private RelativeLayout tabRightLayout;

	private View tabLeftIndicator;
	private View tabMidIndicator;
	private View tabRightIndicator;

	private ImageView busIcon;
	private ImageView taxiIcon;
	private ImageView walkIcon;

	// 路线规划结果页
	ViewPager pager;
	private View pageOneView;
	private View pageTwoView;
	private View pageThreeView;
	private List<View> pageViews = new ArrayList<View>();

	ListView pageOneListView;
	ListView pageTwoListView;
	ListView pageThreeListView;
	LinearLayout pageOneTopLayout;
	LinearLayout pageOneBottomLayout;
	LinearLayout pageTwoTopLayout;
	LinearLayout pageTwoBottomLayout;
	LinearLayout pageThreeTopLayout;
	LinearLayout pageThreeBottomLayout;

	// 百度搜索
	private MKSearch routeSearch = null;
	/**
	 * The conversion button swaps these two, so after an odd number of presses startNode holds the
	 * shop.
	 */
	MKPlanNode startNode = new MKPlanNode();// 起点
	private MKPlanNode endNode = new MKPlanNode();// 终点

	/**
	 * onItemClick reads the route at the clicked position from these per-page holders.
	 */
	SearchTransitResult transitResult = new SearchTransitResult();
	SearchDrivingResult drivingResult = new SearchDrivingResult();
	SearchWalkResult walkResult = new SearchWalkResult();
	/**
	 * There is one flag per page in pager order; onPageSelected searches a page while its flag is
	 * false, and any change of ends clears all three.
	 */
	boolean[] pageLoaded = new boolean[3];

	/**
	 * The destination goes into the extras as E6 integers and into the static fields; onCreate
	 * uses the extras only when destinationPoint is null.
	 */
	public static void start(Context mContext, String name, GeoPoint point) {

		Intent intent = new Intent();
		intent.setClass(mContext, ShopRouteMapActivity.class);
		intent.putExtra("destinationName", name);
		intent.putExtra("destinationLat", point.getLatitudeE6());
		intent.putExtra("destinationLng", point.getLongitudeE6());
		mContext.startActivity(intent);

		destinationName = name;
		destinationPoint = point;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_route_map_activity);
		// Missing extras default to 0, which gives a point at latitude 0, longitude 0.
		if (destinationPoint == null) {
			Intent intent = getIntent();
			destinationName = intent.getStringExtra("destinationName");
			destinationPoint = new GeoPoint(intent.getIntExtra("destinationLat", 0), intent.getIntExtra("destinationLng", 0));
		}
		initViews();
	}

	private void initViews() {

		// The street and number are appended with no separator, so street A and number 5 give A5.
		if (BaseApp.getInstance() != null && BaseApp.getInstance().getLocation() != null) {
			startAddress = new StringBuilder().append(BaseApp.getInstance().getLocation().getStreet()).append(BaseApp.getInstance().getLocation().getStreetNumber())
					.toString();
		}
		endLabel = "终点";
		// While routeType is 1, only llayout_select1 opens the address dialog.
		routeType = 1;

		titleView = (TitleView) findViewById(R.id.tvtitle);
		titleView.setCenterText("查看路线");
		titleView.setBackButton(this);

		startAddressView = (TextView) findViewById(R.id.stAddres);
		endAddressView = (TextView) findViewById(R.id.edAddres);
		startArrow = (ImageView) findViewById(R.id.starrows);
		endArrow = (ImageView) findViewById(R.id.edarrows);

		endAddressView.setText(destinationName);

		// 起点、终点选择
		selectLayout1 = (LinearLayout) findViewById(R.id.llayout_select1);
		selectLayout2 = (LinearLayout) findViewById(R.id.llayout_select2);

		selectLayout1.setOnClickListener(this);
		selectLayout2.setOnClickListener(this);

		// 底部category

		tabLeftLayout = (RelativeLayout) findViewById(R.id.left_layout);
		tabMidLayout = (RelativeLayout) findViewById(R.id.mid_layout);
		tabRightLayout = (RelativeLayout) findViewById(R.id.right_layout);

		tabLeftLayout.setOnClickListener(this);
		tabMidLayout.setOnClickListener(this);
		tabRightLayout.setOnClickListener(this);

		conversionButton = (ImageView) findViewById(R.id.conversion);
		conversionButton.setOnClickListener(this);

		tabLeftIndicator = findViewById(R.id.left_view);
		tabMidIndicator = findViewById(R.id.mid_view);
		tabRightIndicator = findViewById(R.id.right_view);

		busIcon = (ImageView) findViewById(R.id.bus_imageView);
		taxiIcon = (ImageView) findViewById(R.id.taxi_imageView);
		walkIcon = (ImageView) findViewById(R.id.walk_imageView);

		pager = (ViewPager) findViewById(R.id.vPager);

		LayoutInflater inflater = getLayoutInflater();
		pageOneView = inflater.inflate(R.layout.route_map_pager_layout, null);
		pageTwoView = inflater.inflate(R.layout.route_map_pager_layout, null);
		pageThreeView = inflater.inflate(R.layout.route_map_pager_layout, null);

		pageViews.add(pageOneView);
		pageViews.add(pageTwoView);
		pageViews.add(pageThreeView);

		pager.setAdapter(new RoutePagerAdapter(pageViews));
		pager.setOnPageChangeListener(new RoutePageChangeListener());
		pager.setCurrentItem(0);

		pageOneTopLayout = (LinearLayout) pageOneView.findViewById(R.id.llayout01);
		pageOneBottomLayout = (LinearLayout) pageOneView.findViewById(R.id.llayout02);
		pageOneListView = (ListView) pageOneView.findViewById(R.id.listView);
		// The ids 1, 2 and 3 replace the R.id.listView that all three inflated pages share, so
		// onItemClick can tell the lists apart.
		pageOneListView.setId(1);
		pageOneListView.setOnItemClickListener(this);// 点击子项

		pageTwoTopLayout = (LinearLayout) pageTwoView.findViewById(R.id.llayout01);
		pageTwoBottomLayout = (LinearLayout) pageTwoView.findViewById(R.id.llayout02);
		pageTwoListView = (ListView) pageTwoView.findViewById(R.id.listView);
		pageTwoListView.setId(2);
		pageTwoListView.setOnItemClickListener(this);// 点击子项

		pageThreeTopLayout = (LinearLayout) pageThreeView.findViewById(R.id.llayout01);
		pageThreeBottomLayout = (LinearLayout) pageThreeView.findViewById(R.id.llayout02);
		pageThreeListView = (ListView) pageThreeView.findViewById(R.id.listView);
		pageThreeListView.setId(3);
		pageThreeListView.setOnItemClickListener(this);// 点击子项

		// 路线规划
		routeSearch = new MKSearch();
		// Search results for this MKSearch go to RouteSearchListener, which holds this activity.
		routeSearch.init(BaseApp.getInstance().getMapManager(), new RouteSearchListener(this));

		// endNode gets a new GeoPoint copied from the destination, and startNode converts the
		// saved degrees to microdegrees by multiplying by 1e6.
		endNode.pt = new GeoPoint(destinationPoint.getLatitudeE6(), destinationPoint.getLongitudeE6());
		startNode.pt = new GeoPoint((int) (BaseApp.getInstance().getSavedLatitude() * 1e6), (int) (BaseApp.getInstance().getSavedLongitude() * 1e6));

		// The first page's transit search is started directly here rather than through
		// onPageSelected.
		searchRoute(0);
	}

	/**
	 * 发起路线规划搜索
	 */
	final void searchRoute(int curPage) {

		// The loading indicator goes up before any search. curPage 0 is transit, 1 driving and 2
		// walking, and every call uses the app's located city.
		BaseApp.getInstance().loadingManager.showLoading(this, 0);

		switch (curPage) {
		case 0:
			routeSearch.transitSearch(BaseApp.getInstance().getLocationCity(), startNode, endNode);
			break;
		case 1:
			routeSearch.drivingSearch(BaseApp.getInstance().getLocationCity(), startNode, BaseApp.getInstance().getLocationCity(), endNode);
			break;
		case 2:
			routeSearch.walkingSearch(BaseApp.getInstance().getLocationCity(), startNode, BaseApp.getInstance().getLocationCity(), endNode);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_back:
			finish();
			break;
		case R.id.conversion:
			// Flipping between 1 and 2 moves the side that opens the address dialog along with the
			// swap of start and end.
			if (routeType == 1) {
				routeType = 2;
			} else if (routeType == 2) {
				routeType = 1;
			}

			// The nodes and the displayed texts swap together, so the labels stay matched to the
			// ends being searched.
			MKPlanNode tempNode = startNode;
			startNode = endNode;
			endNode = tempNode;

			String temAddress = startAddressView.getText().toString().trim();
			startAddressView.setText(endAddressView.getText().toString().trim());
			endAddressView.setText(temAddress);

			// Each arrow is toggled on its own, so if exactly one was visible before, exactly one
			// is visible after.
			if (startArrow.getVisibility() == View.VISIBLE) {
				startArrow.setVisibility(View.GONE);
			} else {
				startArrow.setVisibility(View.VISIBLE);
			}
			if (endArrow.getVisibility() == View.VISIBLE) {
				endArrow.setVisibility(View.GONE);
			} else {
				endArrow.setVisibility(View.VISIBLE);
			}

			// Every page is marked stale so each tab searches again when shown; the explicit
			// searchRoute(0) does not depend on a page-change callback while the pager is already
			// on page 0.
			pager.setCurrentItem(0);
			pageLoaded[0] = false;
			pageLoaded[1] = false;
			pageLoaded[2] = false;
			searchRoute(0);

			break;
		case R.id.llayout_select1:
			// Only the side holding the user's node can be changed, and each side passes a
			// different route listener to the dialog.
			if (routeType == 1) {
				AddressSelectDialog dialog = new AddressSelectDialog(this, R.style.speech_dialog);
				dialog.show();
				dialog.setRouteListener(new RouteMapTapListener(this));
			}
			break;
		case R.id.llayout_select2:
			if (routeType == 2) {
				AddressSelectDialog dialog = new AddressSelectDialog(this, R.style.speech_dialog);
				dialog.show();
				dialog.setRouteListener(new RouteToastListener(this));
			}
			break;
		case R.id.left_layout:
			pager.setCurrentItem(0);
			break;
		case R.id.mid_layout:
			pager.setCurrentItem(1);
			break;
		case R.id.right_layout:
			pager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 20 carries a picked point as the E6 integers lat and lng, so lat 39915000 is
		// 39.915 degrees. It replaces startNode, clears the page flags and searches transit again.
		if (20 == resultCode) {
			CharSequence startAddrText = "地图上选择的点";

			int lat = data.getExtras().getInt("lat");
			int lng = data.getExtras().getInt("lng");

			startNode.pt = new GeoPoint(lat, lng);
			pager.setCurrentItem(0);
			pageLoaded[0] = false;
			pageLoaded[1] = false;
			pageLoaded[2] = false;
			startAddressView.setText(startAddrText);
			searchRoute(0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The parent ids are the 1, 2 and 3 set in initViews, and position must index the page's
		// result item list.
		switch (parent.getId()) {
		case 1:
			// Transit passes its item third, with the end node and the item's own content as the
			// title; driving and walking pass their item second, with a fixed title and no end
			// node.
			ShopShowRouteMapActivity.start(this, null, transitResult.getItem().get(position),
					transitResult.getStnode(), transitResult.getEdnode(), transitResult.getItem().get(position).getContent());// 公交
			break;
		case 2:
			ShopShowRouteMapActivity.start(this, drivingResult.getItem().get(position), null,
					drivingResult.getStnode(), null, "驾车路线");// 驾车
			break;
		case 3:
			ShopShowRouteMapActivity.start(this, walkResult.getItem().get(position), null,
					walkResult.getStnode(), null, "步行路线");// 步行
			break;
		}
	}

	/**
	 * Serves the three fixed page views; each view is its own key, so isViewFromObject compares by
	 * identity and destroyItem only detaches the view so it can be added again.
	 */
	class RoutePagerAdapter extends PagerAdapter {

		public List<View> pageViews;

		public RoutePagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}
	}

	class RoutePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * All three tabs are reset to the normal colour and icon before the selected one is
		 * highlighted, so only one tab looks active.
		 */
		@Override
		public void onPageSelected(int arg0) {
			tabLeftIndicator.setBackgroundColor(Color.parseColor("#f6f5fa"));
			tabMidIndicator.setBackgroundColor(Color.parseColor("#f6f5fa"));
			tabRightIndicator.setBackgroundColor(Color.parseColor("#f6f5fa"));

			busIcon.setImageResource(R.drawable.map_bus_normal);
			taxiIcon.setImageResource(R.drawable.map_taxi_normal);
			walkIcon.setImageResource(R.drawable.map_walk_normal);

			switch (arg0) {
			case 0:
				// A page that is already loaded keeps its results and is not searched again.
				if (!pageLoaded[0]) {
					searchRoute(arg0);
				}
				tabLeftIndicator.setBackgroundColor(Color.parseColor("#ff4e00"));
				busIcon.setImageResource(R.drawable.map_bus_press);
				break;
			case 1:
				if (!pageLoaded[1]) {
					searchRoute(arg0);
				}
				tabMidIndicator.setBackgroundColor(Color.parseColor("#ff4e00"));
				taxiIcon.setImageResource(R.drawable.map_taxi_press);
				break;
			case 2:
				if (!pageLoaded[2]) {
					searchRoute(arg0);
				}
				tabRightIndicator.setBackgroundColor(Color.parseColor("#ff4e00"));
				walkIcon.setImageResource(R.drawable.map_walk_press);
				break;
			}
		}
	}
}
