/*
 * Fragment listing the user's favorite shops. Once the host activity exists it finds the list and
 * flipper, installs a ShopListAdapter and at once sends a load through RequestManager, with
 * MerchantLoadCallback taking the response. Item clicks, long presses and retry taps go to
 * separate listener classes that receive this fragment. The host must implement
 * MerchantEditListener, because onAttach casts it.
 */
package com.lanbeto.ycyl.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.ShopCollection;
import com.lanbeto.ycyl.bean.ShopCollectionResponse;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.main.mine.adapter.ShopListAdapter;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class CollectionMerchant extends Fragment {

	FragmentActivity activity;
	View rootView;

	MerchantEditListener listener;
	private ListView listView;
	ViewFlipper viewFlipper;

	List<ShopCollection> collections;
	ShopListAdapter adapter;
	public List<String> selectedIds = new ArrayList<String>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = super.getActivity();
		rootView = getView();

		// Views are looked up first because listView must exist before it can receive the adapter.
		initViews();
		
		adapter= new ShopListAdapter(activity, null);
		listView.setAdapter(adapter);
		
		loadCollections();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 收藏列表
		listView = (ListView) rootView.findViewById(R.id.lv_collection_shop);
		// 布局管理器
		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewFlipper);
		
		listView.setOnItemClickListener(new CollectionMerchantItemListener(this));
		//长按打开删除
		listView.setOnItemLongClickListener(new MerchantLongClickListener(this));
		//重新加载
		rootView.findViewById(R.id.net_error).setOnClickListener(new MerchantReloadListener(this));
	}
	
	/**
	 * 加载数据
	 */
	public void loadCollections() {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			// With no network the flipper shows child 2, and the request below is still sent.
			viewFlipper.setDisplayedChild(2);
		}
		
		RequestManager.getInstance().request(activity, ShopCollectionResponse.class, new MerchantLoadCallback(this), false,buildUrl());
	}
	
	
	/**
	 * 生成请求地址
	 */
	private String buildUrl() {
		StringBuilder path = new StringBuilder(ApiConstants.mobileUrl).append(ApiConstants.favoriteShopPath);
		// getLoginData() must not return null, so this screen needs a logged-in user. The
		// parameters follow favoriteShopPath with no separator added here, for example
		// uid=42&lng=116.4&lat=39.9.
		path.append("uid=").append(BaseApp.getInstance().getLoginData().getUserid());//用户id
		path.append("&lng=").append(BaseApp.getInstance().longitude);//经度
		path.append("&lat=").append(BaseApp.getInstance().latitude);//纬度
		return path.toString();
	}

	public ShopListAdapter getAdapter() {
		return this.adapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.collection_merchant, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		// Throws ClassCastException unless the host implements MerchantEditListener, which
		// CollectionFragment does.
		this.listener = (MerchantEditListener)activity;
		super.onAttach(activity);
	}

	public interface MerchantEditListener {

		public void onEditModeStart();

		public void onSelectedCountChanged(int count);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// For request code 1001 the result needs extras; getBoolean returns false when
			// COLLECTED is absent, so a missing flag also reloads the list.
			case 1001:
				Bundle b = data.getExtras();
				boolean collection = b.getBoolean("COLLECTED");
				if(!collection){//已取消收藏
					loadCollections();
				}
				break;
			default:
				break;
			}
		}
	}
	
	
}
