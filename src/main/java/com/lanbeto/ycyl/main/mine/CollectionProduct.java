/*
 * Fragment listing the user's favorite products. Unlike CollectionMerchant it does not load in
 * onActivityCreated: it loads in onResume and whenever the host switches to its tab, and only
 * while autoLoad is true. Responses go to ProductLoadCallback, or to ProductReloadCallback after a
 * detail screen reports the item is no longer collected. The URL carries the user id and current
 * coordinates, and the host must implement CollectionMerchant.MerchantEditListener.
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
import com.lanbeto.ycyl.bean.ProductCollection;
import com.lanbeto.ycyl.bean.ProductCollectionResponse;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.main.mine.adapter.ProductListAdapter;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class CollectionProduct extends Fragment {

	FragmentActivity activity;
	View rootView;

	CollectionMerchant.MerchantEditListener listener;

	ListView listView;

	ViewFlipper viewFlipper;

	ProductListAdapter adapter;
	public List<String> selectedIds = new ArrayList<String>();

	protected List<ProductCollection> productList;
	
	/**
	 * Gates every request from loadProducts and, in CollectionFragment, whether the empty-state
	 * view may show; starts true.
	 */
	public boolean autoLoad = true;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = super.getActivity();
		rootView = getView();

		productList = new ArrayList<ProductCollection>();
		initViews();
		adapter= new ProductListAdapter(activity, null);
		listView.setAdapter(adapter);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		//布局管理器
		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewFlipper);
		// 收藏列表
		listView = (ListView) rootView.findViewById(R.id.lv_collection_product);
		// 监听
		listView.setOnItemClickListener(new ProductItemClickListener(this));
		listView.setOnItemLongClickListener(new ProductLongClickListener(this));
		//重新加载
		rootView.findViewById(R.id.net_error).setOnClickListener(new ProductReloadListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hiding a fragment does not pause it, so this runs even while the merchant tab is showing
		// and a request can go out for a list that is not visible.
		loadProducts();
	}
	
	/**
	 * 加载数据
	 */
	public void loadProducts() {
		// With no network the flipper shows child 2, while sending the request still depends only
		// on autoLoad.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			viewFlipper.setDisplayedChild(2);
		}
		if (autoLoad) {
			RequestManager.getInstance().request(activity, ProductCollectionResponse.class, new ProductLoadCallback(this), false,buildUrl());
		}
	}
	
	
	/**
	 * 生成请求地址
	 */
	private String buildUrl() {
		StringBuilder path = new StringBuilder(ApiConstants.mobileUrl).append(ApiConstants.favoriteProductPath);
		// Same query layout as the shop favorites URL; only the base path differs, and
		// getLoginData() must not return null.
		path.append("uid=").append(BaseApp.getInstance().getLoginData().getUserid());//用户id
		path.append("&lng=").append(BaseApp.getInstance().longitude);//经度
		path.append("&lat=").append(BaseApp.getInstance().latitude);//纬度
		return path.toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.collection_product, container, false);
	}

	public ProductListAdapter getAdapter() {
		return this.adapter;
	}

	@Override
	public void onAttach(Activity activity) {
		// Throws ClassCastException unless the host implements the listener.
		this.listener = (CollectionMerchant.MerchantEditListener)activity;
		super.onAttach(activity);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Request code 1002 is the product result, next to the merchant fragment's 1001. A
			// result with COLLECTED false or missing requests the list again through
			// ProductReloadCallback, whatever autoLoad is.
			case 1002:
				Bundle b = data.getExtras();
				boolean collection = b.getBoolean("COLLECTED");
				if(!collection){
					RequestManager.getInstance().request(activity, ProductCollectionResponse.class, new ProductReloadCallback(this), false,buildUrl());
				}
				break;
			default:
				break;
			}
		}
	}
	
	

}
