/*
 * On the tips broadcast, shows the mine fragment's marker for tip 5 or 6, chosen by the "tips" int
 * extra. It then refreshes tab 4's indicator from the app's tips state.
 */
package com.lanbeto.ycyl.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanbeto.ycyl.BaseApp;

class TipsReceiver extends BroadcastReceiver {
	final MineFragment mineFragment;

	TipsReceiver(MineFragment fragment) {
		mineFragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.lanbeto.ycyl.main.mine.TIPS")) {
			// A missing extra reads as 0, which falls to default, so only the indicator is
			// refreshed.
			int id = intent.getIntExtra("tips", 0);
			switch (id) {
			case 5:
				mineFragment.tips5Image.setVisibility(View.VISIBLE);
				break;
			case 6:
				mineFragment.tips6Image.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			mineFragment.mainActivity.scrollIndicator(4, BaseApp.getInstance().getTipsMsg().isTips());
		}		
	}

}
