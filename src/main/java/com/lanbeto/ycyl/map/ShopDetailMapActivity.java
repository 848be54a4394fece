/*
 * Shows one shop on a Baidu map. start stores the shop's name, address and point in static fields,
 * and initViews centres the map there at zoom 15. It then adds a my-location overlay from the
 * app's saved coordinates, a single marker at the shop, and a popup with the name and address.
 * Tapping the marker reopens the popup, tapping elsewhere hides it, and the popup's right-hand
 * text opens ShopRouteMapActivity with the same destination. The location button asks for one fix,
 * which onLocation uses to redraw the my-location marker and pan the map.
 */
package com.lanbeto.ycyl.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.view.TitleView;

public class ShopDetailMapActivity extends BaseActivity implements View.OnClickListener, LocationListener {

	private TitleView titleView;
	private MapView mapView = null;// 地图
	private ImageView locationButton;// 定位获取当前位置

	// 定位
	private MyLocationOverlay locationOverlay;
	private MapController mapController;

	// 商铺覆盖物
	private static String destinationName;
	private static String destinationAddress;
	private static GeoPoint destinationPoint;
	private MyOverlay shopOverlay = null;
	private PopupOverlay popupOverlay;
	private View popupView;

	// 地图覆盖物之商铺
	public class MyOverlay extends ItemizedOverlay<OverlayItem> {
		/**
		 * Holds the single shop marker, and its tap handlers drive the shared popupOverlay and
		 * popupView fields.
		 */
		public MyOverlay(Drawable marker, MapView mapView) {
			super(marker, mapView);
		}

		/**
		 * Only one item is ever added, so any index shows the popup at the shop point; returning
		 * true marks the tap as handled.
		 */
		@Override
		public boolean onTap(int index) {
			popupOverlay.showPopup(popupView, destinationPoint, CommonUtil.dp2px(ShopDetailMapActivity.this, 30.0F));
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {

			// A tap on the map outside the marker closes the popup, and returning false leaves the
			// tap unhandled.
			if (popupOverlay != null) {
				popupOverlay.hidePop();
			}
			return false;
		}
	}

	// 入口
	public static void start(Context mContext, String name, String address, GeoPoint point) {
		// The data reaches the new activity through static fields, not intent extras, so each
		// instance shows the values from the most recent call to start.
		Intent intent = new Intent();
		intent.setClass(mContext, ShopDetailMapActivity.class);
		mContext.startActivity(intent);
		destinationName = name;
		destinationAddress = address;
		destinationPoint = point;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail_map);
		initViews();
	}

	private void initViews() {

		titleView = (TitleView) findViewById(R.id.tvtitle);
		titleView.setCenterText("地图");
		titleView.setBackButton(this);

		locationButton = (ImageView) findViewById(R.id.location_imageView);
		locationButton.setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.bmapsView);
		mapView.setBuiltInZoomControls(false);// 放大缩小控件

		mapController = mapView.getController();
		// The map opens centred on the shop at zoom 15, the same level that onLocation restores.
		mapController.setCenter(destinationPoint);
		mapController.setZoom(15);

		// 创建地图我的位置定位图标,并添加至地图
		initLocationOverlay();

		// 创建地图店铺图标,并添加至地图
		initShopOverlay();
		// This must follow initShopOverlay and run inside onCreate, because onTap, onPause and
		// onResume all use the popupOverlay and popupView created here.
		showShopPopup();
	}

	private void initShopOverlay() {

		// setMarker below replaces the constructor's default drawable on the only item, so the
		// shop shows icon_mark.
		shopOverlay = new MyOverlay(getResources().getDrawable(R.drawable.address), mapView);
		GeoPoint p = destinationPoint;
		OverlayItem item1 = new OverlayItem(p, "覆盖物1", "");
		item1.setMarker(getResources().getDrawable(R.drawable.icon_mark));
		shopOverlay.addItem(item1);

		mapView.getOverlays().add(shopOverlay);
		mapView.refresh();
	}

	private void showShopPopup() {

		popupOverlay = new PopupOverlay(mapView, new ShopDetailPopupListener(this));
		popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.map_pupup_layout, null);
		TextView textViewRight = (TextView) popupView.findViewById(R.id.textViewright);
		TextView textViewName = (TextView) popupView.findViewById(R.id.textName);
		TextView textViewAddr = (TextView) popupView.findViewById(R.id.textAddres);
		textViewRight.setOnClickListener(this);
		textViewName.setText(destinationName);
		textViewAddr.setText(destinationAddress);
		// The popup opens at once, so the name and address show without a tap; the 30 dp offset,
		// converted to pixels, matches onTap and onResume.
		popupOverlay.showPopup(popupView, destinationPoint, CommonUtil.dp2px(this, 30.0F));
	}

	private void initLocationOverlay() {
		locationOverlay = new MyLocationOverlay(mapView);
		LocationData locData = new LocationData();
		locData.latitude = BaseApp.getInstance().getSavedLatitude();
		locData.longitude = BaseApp.getInstance().getSavedLongitude();
		// The accuracy is a fixed 250 rather than a value from a fix, and latitude and longitude
		// here are plain degrees, not GeoPoint's E6 integers.
		locData.accuracy = 250f;
		locationOverlay.setData(locData);

		mapView.getOverlays().add(locationOverlay);
		mapView.refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_back:
			finish();
			break;
		case R.id.textViewright:
			ShopRouteMapActivity.start(ShopDetailMapActivity.this, destinationName, destinationPoint);
			break;
		case R.id.location_imageView:
			// onLocation removes this listener after the first non-null fix, so each press gives
			// one update.
			BaseApp.getInstance().addLocationListener((LocationListener) this);
			BaseApp.getInstance().requestLocation();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		// Hiding the popup on pause and showing it again on resume makes it reappear even if a map
		// tap had closed it.
		popupOverlay.hidePop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		popupOverlay.showPopup(popupView, destinationPoint, CommonUtil.dp2px(ShopDetailMapActivity.this, 30.0F));
		super.onResume();
	}

	@Override
	public void onLocation(BDLocation location) {

		// A null location is ignored and the listener stays registered, so a later fix can still
		// arrive.
		if (location != null) {

			BaseApp.getInstance().removeLocationListener(this);// 只需要定位一次，要不然一直刷新

			LocationData locData = new LocationData();
			// The marker takes the app's saved coordinates, while the camera pans to the fix
			// passed in.
			locData.latitude = BaseApp.getInstance().getSavedLatitude();
			locData.longitude = BaseApp.getInstance().getSavedLongitude();
			locData.accuracy = 250f;
			locationOverlay.setData(locData);

			mapController.setZoom(15);
			mapView.refresh();
			// Degrees are scaled to integer microdegrees, so latitude 30.5 becomes 30500000.
			mapView.getController().animateTo(
					new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6)));
		}
	}
}
