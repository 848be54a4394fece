/*
 * Shows a four-page swipeable introduction with a row of page dots that follows the current page.
 * onCreate builds the pages and the adapter before the dots, because initDots sizes its array from
 * the page list. After that, every page change goes through onPageSelected to updateDots.
 */
package com.lanbeto.ycyl.guid;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private ViewPagerAdapter adapter;
	private List<View> views;
	private ImageView[] dots;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.guide);
		initViews();
		initDots();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// These four pages are shown in this order when swiping, and ViewPagerAdapter treats the
		// last one as the page that holds the start button.
		views = new ArrayList<View>();
		views.add(inflater.inflate(R.layout.what_new_one, null));
		views.add(inflater.inflate(R.layout.what_new_two, null));
		views.add(inflater.inflate(R.layout.what_new_three, null));
		views.add(inflater.inflate(R.layout.what_new_four, null));
		adapter = new ViewPagerAdapter(views, this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}

	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

		// There is one dot per page, so the layout must hold an ImageView child at each position
		// from 0 to the page count minus one.
		dots = new ImageView[views.size()];
		for (int i = 0; i < views.size(); i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setImageResource(R.drawable.white_dot);
		}

		// Page 0 is shown first, so its dot starts dark.
		dots[0].setImageResource(R.drawable.dark_dot);

	}

	private void updateDots(int index) {
		for (int i = 0; i < views.size(); i++) {
			if (index == i)
				dots[i].setImageResource(R.drawable.dark_dot);
			else
				dots[i].setImageResource(R.drawable.white_dot);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		updateDots(arg0);
	}
}
