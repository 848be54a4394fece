/*
 * Supplies the guide's prebuilt page views to a ViewPager and wires up the start button on the
 * last page. Pages are added and removed by position. Each page view also serves as its own key,
 * so isViewFromObject is an identity check. StartButtonListener calls markGuideShown and then
 * enterMain, in that order.
 */
package com.lanbeto.ycyl.guid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.FragmentMainActivity;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	private Activity activity;

	public ViewPagerAdapter(List<View> views, Activity activity) {
		this.views = views;
		this.activity = activity;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(views.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		if (views != null) {
			return views.size();
		}
		return 0;
	}

	@Override
	public Object instantiateItem(View view, int position) {

		((ViewPager) view).addView(views.get(position), 0);

		// Only the last page gets the listener. The button is looked up through the whole pager
		// after the page is added, so a view with that id must be present there.
		if (position == views.size() - 1) {
			ImageView mStartWeiboImageButton = (ImageView) view
					.findViewById(R.id.iv_start_weibo);

			mStartWeiboImageButton.setOnClickListener(new StartButtonListener(
					this));
		}
		return views.get(position);
	}

	final void enterMain() {
		Intent mIntent = new Intent(activity, FragmentMainActivity.class);
		activity.startActivity(mIntent);
		activity.finish();

	}

	final void markGuideShown() {
		SharedPreferences preferences = activity.getSharedPreferences(
				"first_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("", false);
		// commit writes synchronously, so the flag is stored before enterMain finishes the
		// activity, and the next splash goes straight to the main screen.
		editor.commit();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
}
