/*
 * Lets the user pick a point on a Baidu map and hands it back to the caller. The map opens centred
 * on the app's saved location, with a my-location overlay. Each map click stores the point in
 * selectedPoint, shows a popup there and pans to it. Clicking the popup returns the point's E6
 * latitude and longitude as the extras lat and lng, with result code 20, which is the shape
 * ShopRouteMapActivity.onActivityResult reads. The location button requests one fix, which
 * onLocation handles.
 */
package com.lanbeto.ycyl.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.view.TitleView;

public class ShopGetPointMapActivity extends BaseActivity implements View.OnClickListener, MKMapTouchListener,
		LocationListener {

	private TitleView titleView;
	private MapView mapView = null;// 地图
	private ImageView locationButton;// 定位获取当前位置

	// 定位
	private MyLocationOverlay locationOverlay;
	private MapController mapController;

	// 选取的点及弹出框
	private GeoPoint selectedPoint = null;
	private PopupOverlay popupOverlay;
	private View popupView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_getpoint_activity);
		initViews();
	}

	private void initViews() {

		titleView = (TitleView) findViewById(R.id.tvtitle);
		titleView.setCenterText("地址选取");
		titleView.setBackButton(this);

		locationButton = (ImageView) findViewById(R.id.location_imageView);
		locationButton.setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.bmapsView);
		mapView.setBuiltInZoomControls(false);// 放大缩小控件
		// This registration routes taps to onMapClick; the double-click and long-click callbacks
		// do nothing.
		mapView.regMapTouchListner(this);

		mapController = mapView.getController();
		// Saved degrees times 1e6, truncated, give GeoPoint's integers, so 22.54321 becomes
		// 22543210.
		GeoPoint point = new GeoPoint((int) (BaseApp.getInstance().getSavedLatitude() * 1e6),
				(int) (BaseApp.getInstance().getSavedLongitude() * 1e6));
		mapController.setCenter(point);
		mapController.setZoom(15);

		// 创建地图我的位置定位图标,并添加至地图
		initLocationOverlay();

		initPopup();
	}

	private void initLocationOverlay() {
		locationOverlay = new MyLocationOverlay(mapView);
		LocationData locData = new LocationData();
		locData.latitude = BaseApp.getInstance().getSavedLatitude();
		locData.longitude = BaseApp.getInstance().getSavedLongitude();
		locData.accuracy = 250f;
		locationOverlay.setData(locData);

		mapView.getOverlays().add(locationOverlay);
		mapView.refresh();
	}

	private void initPopup() {

		// The popup is only built here and first appears in onMapClick; its llayout is the area
		// that confirms the choice.
		popupOverlay = new PopupOverlay(mapView, new ShopGetPointPopupListener(this));
		popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.map_pupup_getpoint_layout, null);
		LinearLayout llayoutBaseInfo = (LinearLayout) popupView.findViewById(R.id.llayout);
		llayoutBaseInfo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_back:
			finish();
			break;
		case R.id.llayout:
			Intent it = new Intent();
			// selectedPoint is set here, because llayout only becomes visible after onMapClick
			// assigns the point and shows the popup.
			it.putExtra("lat", selectedPoint.getLatitudeE6());
			it.putExtra("lng", selectedPoint.getLongitudeE6());
			// ShopRouteMapActivity checks for result code 20 before it reads lat and lng.
			ShopGetPointMapActivity.this.setResult(20, it);
			finish();
			break;
		case R.id.location_imageView:
			// onLocation removes this listener after the first non-null fix, so one press gives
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
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onLocation(BDLocation location) {

		if (location != null) {

			BaseApp.getInstance().removeLocationListener(this);// 只需要定位一次，要不然一直刷新

			LocationData locData = new LocationData();
			// The overlay uses the app's saved coordinates, while the pan uses the fix passed in.
			locData.latitude = BaseApp.getInstance().getSavedLatitude();
			locData.longitude = BaseApp.getInstance().getSavedLongitude();
			locData.accuracy = 250f;
			locationOverlay.setData(locData);

			mapController.setZoom(15);
			mapView.refresh();
			mapView.getController().animateTo(
					new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6)));
		}
	}

	@Override
	public void onMapDoubleClick(GeoPoint arg0) {

	}

	@Override
	public void onMapLongClick(GeoPoint arg0) {

	}

	@Override
	public void onMapClick(GeoPoint arg0) {

		selectedPoint = arg0;
		// An offset of 0 anchors the popup at the clicked point; each click replaces the previous
		// selection and moves the same popup.
		popupOverlay.showPopup(popupView, selectedPoint, 0);
		mapView.getController().animateTo(arg0);
	}
}
