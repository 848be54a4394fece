/*
 * Lists a shop's combos. The "shopcombolist" extra is kept in comboList, shown through
 * ProductListAdapter, and read by ComboItemClickListener to open the tapped entry's detail page.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.os.Bundle;
import android.widget.ListView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.ProductListAdapter;
import com.lanbeto.ycyl.main.feature.model.FeatureItemData;
import com.lanbeto.ycyl.view.TitleView;

import java.util.ArrayList;

public class ShopComboListActivity extends BaseActivity{
	
	ArrayList<FeatureItemData> comboList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same layout as ShopOtherBranchActivity, so it relies on the same tvtitle and lv
		// views.
		setContentView(R.layout.shopother_branch_act);
		
		comboList = (ArrayList<FeatureItemData>)getIntent().getSerializableExtra("shopcombolist");
		
		TitleView titleView=(TitleView)findViewById(R.id.tvtitle);
		titleView.setCenterText("本店特色");
		titleView.setBackButton(new ComboBackListener(this));
		
		ListView lv=(ListView)findViewById(R.id.lv);
		lv.setAdapter(new ProductListAdapter(this,comboList));
		lv.setOnItemClickListener(new ComboItemClickListener(this));
	}
	
	
}
