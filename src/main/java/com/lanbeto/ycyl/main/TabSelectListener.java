/*
 * Switches the main screen's tabs. On each click it hides every fragment except the one at
 * tabIndex, shows that one, and calls onSelected on it with BaseApp's refreshFlags entry for that
 * index, all in one transaction. Tab 4 also broadcasts the CACHE_SIZE action.
 */
package com.lanbeto.ycyl.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lanbeto.ycyl.BaseApp;

class TabSelectListener implements FragmentIndicator.OnTabClickListener{
	
	final FragmentMainActivity activity;
	
	TabSelectListener(FragmentMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTabClick(View tabView, int tabIndex) {
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if(tabIndex == 4){
			Intent intent = new Intent("com.lanbeto.ycyl.main.CACHE_SIZE");
			activity.sendBroadcast(intent);
		}
		// fragmentIds, tab indices and refreshFlags must share one order, or the wrong fragment gets
		// shown or told it is loaded.
		for(int i = 0; i < activity.fragmentIds.length; i++){
			Fragment fragment = manager.findFragmentById(activity.fragmentIds[i]);
			if(i != tabIndex)
				transaction.hide(fragment);
			else{
				transaction.show(fragment);
				//通知fragment加载数据
				if(fragment instanceof SelectionListener){
					((SelectionListener)fragment).onSelected(BaseApp.getInstance().refreshFlags[i]);
				}
			}
		}
		// This commit still goes through after the activity has saved its state, but the switch
		// may then be lost when that state is restored.
		transaction.commitAllowingStateLoss();
	}
}
