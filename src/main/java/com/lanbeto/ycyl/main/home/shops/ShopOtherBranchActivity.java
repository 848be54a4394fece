/*
 * Lists a shop's other branches. The "shopotherbrench" extra is passed as a raw ArrayList to
 * OtherBranchAdapter for the lv list, and the title back button finishes the activity.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.os.Bundle;
import android.widget.ListView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.OtherBranchAdapter;
import com.lanbeto.ycyl.view.TitleView;

import java.util.ArrayList;

public class ShopOtherBranchActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopother_branch_act);
		ArrayList shopOtherBranch=(ArrayList)getIntent().getSerializableExtra("shopotherbrench");
		TitleView titleView=(TitleView)findViewById(R.id.tvtitle);
		titleView.setCenterText("更多分店");
		titleView.setBackButton(new OtherBranchBackListener(this));
		
		// No item click listener is set, so the rows only display branch data.
		ListView lv=(ListView)findViewById(R.id.lv);
		
		OtherBranchAdapter shopOtherBranchAdapter=new OtherBranchAdapter(this, shopOtherBranch);
		lv.setAdapter(shopOtherBranchAdapter);
		
	}
}
