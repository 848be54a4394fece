/*
 * Displays one previously searched route, whether driving, walking or transit, on a map with a
 * sliding drawer listing its steps. Callers use start, which launches the screen and fills the
 * static plan, nodes, title and items list that onCreate then reads. onCreate builds the views,
 * then the route overlay, then the popup bubble. initOverlay needs the map and list adapter from
 * initViews, and taps need the bubble from initPopup. List clicks and overlay taps both show a
 * step's tip in one shared bubble and pan the map to that point.
 */
package com.lanbeto.ycyl.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.RouteItemAdapter;
import com.lanbeto.ycyl.bean.SlidingListViewItem;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.map.overlay.MyRouteOverlay;
import com.lanbeto.ycyl.map.overlay.MyTransitOverlay;
import com.lanbeto.ycyl.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从路线页面传过来的公交或者驾车或者步行的路线的步行路线页面
 */
public class ShopShowRouteMapActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Package-visible so the tap listeners can pan the map.
	 */
	MapView mapView = null;
	private MapController mapController;
	private MyRouteOverlay routeOverlay = null;
	private MyTransitOverlay transitOverlay = null;
	/**
	 * Shared with the listeners; it stays null until initPopup runs.
	 */
	PopupOverlay popupOverlay = null ;
	private SlidingDrawer drawer;
	/**
	 * These statics are shared by every instance, and each call to start overwrites them. onCreate
	 * and the listeners read them rather than intent extras; a screen restored without them closes.
	 */
	private static MKRoutePlan routePlan = null; /** 驾车或步行的路线结果 */
	private static MKTransitRoutePlan  transitPlan = null; /** 公交车的路线结果 */
	private static MKPlanNode startNode = null; /** 起点 */
	private static MKPlanNode endNode = null; /** 终点 */
	private static String title; /** 标题 */
	private ListView listView;
	private RouteItemAdapter adapter;
	/**
	 * Built by start, reordered in place by initOverlay for transit, and read by position in
	 * onItemClick and both overlay tap listeners.
	 */
	static List<SlidingListViewItem> items;
	private MKRoute currentRoute= null; /** 当前的路线 */
	private TitleView titleView;
	/**
	 * Starts at -2, becomes -1 after a driving or walking setup and 0 after a transit setup.
	 */
	private int  selectedIndex  = -2;
	private int  routeMode  = -1;       /** 当前路线的模式   1驾车或步行 2公交 */
	View popupView;                     /** 自定义的popupView */
	TextView popupText;                 /** 自定义的textView */
	
	/**
	 * 绘制路线界面时的数据初始化
	 * @param activity   上一个页面
	 * @param routePlan  驾车或步行的路线结果
	 * @param transitPlan  公交路线结果
	 * @param startNode  路线起点
	 * @param endNode    路线终点
	 * @param title      路线的标题
	 */
	public static void  start(Activity activity, MKRoutePlan routePlan, MKTransitRoutePlan transitPlan, 
			MKPlanNode startNode, MKPlanNode endNode, String title){
		Intent intent = new Intent();
		intent.setClass(activity,  ShopShowRouteMapActivity.class);
		// The launch is asynchronous, so the new screen's onCreate reads the statics assigned
		// below.
		activity.startActivity(intent);
		ShopShowRouteMapActivity.routePlan = routePlan;
		ShopShowRouteMapActivity.transitPlan = transitPlan;
		ShopShowRouteMapActivity.startNode = startNode;
		ShopShowRouteMapActivity.endNode   = endNode;
		// A fresh list replaces whatever an earlier call left, so items is never null once start
		// has run.
		items =  new ArrayList<SlidingListViewItem>();
		ShopShowRouteMapActivity.title = title;
		// A route plan takes precedence over a transit plan; if both are null, items stays empty
		// and the screen still opens.
		if(routePlan != null){    /** 如果是驾车或步行的路线 */
			// The start point is the first entry, e.g. a route with 3 steps yields 4 items.
			SlidingListViewItem myPostion = new SlidingListViewItem();/** 我的位置的对象 */
			myPostion.setGp(startNode.pt);
			myPostion.setTip("我的位置");
			myPostion.setType(2);
			items.add(myPostion);
			MKRoute route = routePlan.getRoute(0); /** 路线 */
			int routeSteps = route.getNumSteps(); /** 路线的分段数 */
			// Every step takes the route's type, while the start entry is fixed at type 2.
			int type = routePlan.getRoute(0).getRouteType();
			for(int i = 0 ; i < routeSteps ; i++){ /** 所有分段信息  */
				SlidingListViewItem item =  new SlidingListViewItem();
				item.setTip(route.getStep(i).getContent());
				item.setGp(route.getStep(i).getPoint());
				item.setType(type);
				items.add(item);
			}
		}else if(transitPlan != null){  /** 如果是公交的路线 */
			// Transit entries are added as all route segments (type 2), then all lines at their
			// boarding stops (type 3), then the end point. For example, 2 segments and 1 line give
			// 4 items, which initOverlay reorders later.
			int numAddr = transitPlan.getNumRoute();
			int numLines = transitPlan.getNumLines(); 	/** 交通线路 */
			for (int i = 0; i < numAddr; i++) {
				SlidingListViewItem item =  new SlidingListViewItem();
				item.setTip(transitPlan.getRoute(i).getTip());
				item.setGp(transitPlan.getRoute(i).getStart());
				item.setType(2);
				items.add(item);
			}
			for(int i = 0 ; i < numLines ; i ++){
				/** 交通 */
				SlidingListViewItem item =  new SlidingListViewItem();
				item.setTip(transitPlan.getLine(i).getTip());
				item.setGp(transitPlan.getLine(i).getGetOnStop().pt);
				item.setType(3);
				items.add(item);
			}
			SlidingListViewItem myPostion = new SlidingListViewItem();/** 终点的对象 */
			myPostion.setGp(endNode.pt);
			myPostion.setTip("到达终点");
			myPostion.setType(2);
			items.add(myPostion);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (items == null) {
			finish();
			return;
		}
		setContentView(R.layout.shop_showroute_activity);
		// Order matters: initOverlay calls adapter.notifyDataSetChanged and uses mapView, both set
		// up in initViews.
		initViews();
		initOverlay();
		initPopup();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleView = (com.lanbeto.ycyl.view.TitleView)findViewById(R.id.tvtitle);
		titleView.setCenterText(title);
		titleView.setBackButton(this);
		mapView = (MapView)findViewById(R.id.bmapsView);
		mapView.setBuiltInZoomControls(false);
		mapController = mapView.getController();
		mapController.enableClick(true);
		// Initial zoom only; initOverlay zooms again to fit the route.
		mapController.setZoom(15.0F);
		listView = (ListView)findViewById(R.id.m_listView);
		adapter = new RouteItemAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setSelector(R.color.transparent);
		listView.setOnItemClickListener(this);
		drawer = (SlidingDrawer)findViewById(R.id.sliding_layout);
		drawer.open();
		drawer.setOnDrawerOpenListener(new DrawerOpenListener(this) );
		drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
		// Map taps hide the bubble; see MapTouchListener.
		mapView.regMapTouchListner(new MapTouchListener(this));
	}
	
	/** 初始化气泡  */
	public void initPopup(){
		PopupLogListener popListener = new PopupLogListener(this); /** 点击了气泡的消息提示  */
		// Bubble clicks only log; see PopupLogListener.
		popupOverlay = new PopupOverlay(mapView, popListener);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated once and reused for every bubble; only popupText changes between
		// taps.
		popupView = inflater.inflate(R.layout.route_pupup_layout, null);
		popupText =(TextView) popupView.findViewById(R.id.textView);
	}
	
	/**
	 * 初始化路线的图层
	 */
	private void initOverlay() {
		if(routePlan != null){ //代表路线 （驾车和步行的路线）
			routeOverlay = new MyRouteOverlay(this, mapView);
			routeOverlay.setTapListener(new RouteItemListener(this));
			// Only the plan's first route is drawn, the same route start used to build items.
			routeOverlay.setData(routePlan.getRoute(0));
			// Existing overlays are cleared so only this route appears.
			mapView.getOverlays().clear();  
			mapView.getOverlays().add(routeOverlay);
			mapView.refresh();
			// The map first zooms to fit the route's span, then centres on the start point.
			mapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
			mapView.getController().animateTo(startNode.pt);
			
			currentRoute = routePlan.getRoute(0);
			selectedIndex = -1 ; //代表的开始没有下标被选中
			routeMode = 1; //说明是驾车或步行的路线  
		}else if(transitPlan != null){  //代表公交的路线
			transitOverlay = new MyTransitOverlay(this, mapView);
			transitOverlay.setTapListener(new TransitItemListener(this));
			transitOverlay.setData(transitPlan);
			mapView.getOverlays().clear();  
			mapView.getOverlays().add(transitOverlay);
			mapView.refresh();
			mapView.getController().zoomToSpan(transitOverlay.getLatSpanE6(), 
					transitOverlay.getLonSpanE6());
			mapView.getController().animateTo(startNode.pt);
			// Reorders items by overlay item. For each overlay item, every entry whose latitude or
			// longitude in microdegrees equals the overlay item's is appended. An entry can
			// therefore be appended several times or not at all. For example, an overlay point at
			// latitude 39900000 picks any entry with that latitude, whatever its longitude.
			int itemSize = transitOverlay.size();
			int jtSize  = items.size();
			/** 解决地址和线路交替显示  */
			List<SlidingListViewItem> myItems = new ArrayList<SlidingListViewItem>();
			for(int i = 0 ; i < itemSize ; i ++){
				GeoPoint gp = transitOverlay.getItem(i).getPoint();
				for(int j = 0; j < jtSize ;j ++ ){
					GeoPoint mbGp = items.get(j).getGp();
					if(gp.getLatitudeE6()==mbGp.getLatitudeE6()
							||gp.getLongitudeE6()== mbGp.getLongitudeE6()){
						myItems.add(items.get(j));
					}
				}
			}
			// items is changed in place and the adapter is then notified.
			items.clear();
			items.addAll(myItems);//排除出需要的数据
			adapter.notifyDataSetChanged();
			selectedIndex = 0;
			routeMode = 2; //说明是公交的路线 
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_back:
			ShopShowRouteMapActivity.this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// The clicked row is highlighted, and its tip and point feed the shared bubble.
			adapter.setSelectedPosition(position);
			popupText.setText(items.get(position).getTip());
			popupOverlay.showPopup(popupView, items.get(position).getGp(),CommonUtil.dp2px(ShopShowRouteMapActivity.this, 5.0F));
			mapView.getController().animateTo(items.get(position).getGp());//移到点击的地址点
	}
	
	/**
	 * 销毁资源
	 */
	@Override
	protected void onDestroy() {
		// The map view is released before the activity tears down; a screen closed in onCreate has
		// none.
		if (mapView != null) {
			mapView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * 地图的生命周期  
	 */
	@Override
	protected void onPause() {
		// The map's lifecycle is forwarded, and the bubble is hidden before the screen pauses.
		mapView.onPause();
		popupOverlay.hidePop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Map state goes into the same bundle as the activity's state and is restored from it
		// below.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}
	
}
