/*
 * Receives route search results for the route screen's three pages: transit fills page index 0,
 * driving 1 and walking 2. Each of these callbacks dismisses the loading indicator, marks its page
 * loaded, then branches. On a null result or nonzero error it shows that page's bottom hint
 * layout. Otherwise it shows the top layout and binds a list of every plan in the result. The
 * address, bus line, POI, share URL and suggestion callbacks do nothing.
 */
package com.lanbeto.ycyl.map;

import android.view.View;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.adapter.RoutePlanAdapter;
import com.lanbeto.ycyl.adapter.TransitRoutePlanAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线搜索的事件响应对象。
 */
class RouteSearchListener implements MKSearchListener{
	final ShopRouteMapActivity  activity;
	
	RouteSearchListener(ShopRouteMapActivity activity){
		this.activity = activity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
		
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {
		
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult drivingRouteResult, 
			int error) {
		// Loading is dismissed and the page flagged before the error check, so a failed search
		// still counts as loaded and leaves no spinner showing.
		BaseApp.getInstance().loadingManager.dismissLoading(activity);
		activity.pageLoaded[1] = true;
		// Any nonzero error code counts as failure, whatever the result object holds.
		if(drivingRouteResult == null || error != 0 ){ //搜索结果不正确时
			activity.pageTwoTopLayout.setVisibility(View.GONE);
			activity.pageTwoBottomLayout.setVisibility(View.VISIBLE);
			return;
		}
		
		// 搜索结果正确时隐藏底部的提示布局。 
		activity.pageTwoTopLayout.setVisibility(View.VISIBLE);
		activity.pageTwoBottomLayout.setVisibility(View.GONE);
		
		// 数据适配并加载 
		List<MKRoutePlan> items = new ArrayList<MKRoutePlan>();
		// Copies plans 0 to getNumPlan()-1; with zero plans the list is empty, the top layout
		// stays visible and the adapter shows no rows.
		for(int i = 0 ; i < drivingRouteResult.getNumPlan(); i ++){
			items.add(drivingRouteResult.getPlan(i)); 
		}
		// 传入显示数据 
		activity.drivingResult.setItem(items);
		// Only the start node is stored for driving; the transit callback also stores the end
		// node.
		activity.drivingResult.setStnode(drivingRouteResult.getStart());
		// The driving adapter also receives the activity's start address and end label for
		// building its rows.
		activity.pageTwoListView.setAdapter(new RoutePlanAdapter(activity,activity.drivingResult.getItem(),
				activity.startAddress, activity.endLabel));
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
		
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
		
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {
		
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult transitResult, int error) {
		BaseApp.getInstance().loadingManager.dismissLoading(activity);
		// Index 0 is the transit page, matching the pager's first page that RouteMapTapListener
		// switches to before searching.
		activity.pageLoaded[0] = true;
		
		if(transitResult == null || error != 0) { //没有任何方案 
			activity.pageOneTopLayout.setVisibility(View.GONE);
			activity.pageOneBottomLayout.setVisibility(View.VISIBLE);
			return;
		}
		
		// 搜索结果正确时隐藏底部的提示布局。
		activity.pageOneTopLayout.setVisibility(View.VISIBLE);
		activity.pageOneBottomLayout.setVisibility(View.GONE);
		
		// 数据适配并加载 
		List<MKTransitRoutePlan> items = new ArrayList<MKTransitRoutePlan>();
		for(int i = 0; i < transitResult.getNumPlan(); i++) {
			items.add(transitResult.getPlan(i));
		}
		// 传入显示数据
		activity.transitResult.setItem(items);
		activity.transitResult.setStnode(transitResult.getStart());
		activity.transitResult.setEdnode(transitResult.getEnd());
		// Transit rows use a separate adapter that takes only the plan list.
		activity.pageOneListView.setAdapter(new TransitRoutePlanAdapter(activity, activity.transitResult.getItem()));
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult workResult, int error) {
		BaseApp.getInstance().loadingManager.dismissLoading(activity);
		// Walking fills the third page and reuses the driving adapter type with the same start
		// address and end label.
		activity.pageLoaded[2] = true;

		if(workResult == null || error != 0) { //没有任何方案 
			activity.pageThreeTopLayout.setVisibility(View.GONE);
			activity.pageThreeBottomLayout.setVisibility(View.VISIBLE);
			return;
		}

		activity.pageThreeTopLayout.setVisibility(View.VISIBLE);
		activity.pageThreeBottomLayout.setVisibility(View.GONE);

		// 数据适配并加载 
		List<MKRoutePlan> items = new ArrayList<MKRoutePlan>();
		for(int i = 0 ; i < workResult.getNumPlan(); i ++){
			items.add(workResult.getPlan(i));
		}

		// 传入显示数据
		activity.walkResult.setItem(items);
		activity.walkResult.setStnode(workResult.getStart());
		activity.pageThreeListView.setAdapter(new RoutePlanAdapter(activity, activity.walkResult.getItem(), 
				activity.startAddress, activity.endLabel));
		
	}

}
