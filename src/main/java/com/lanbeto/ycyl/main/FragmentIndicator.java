/*
 * Builds a bottom bar of five tabs, each an icon above a label, and swaps their icons and colours
 * to mark one tab as selected. The tab views, the selected index and the icon arrays are static.
 * As a result, selectTab and getSelectedIndex act on the most recently constructed bar, and
 * updateTabIcons changes the icons for it too. A click on any tab other than the selected one is
 * reported to the OnTabClickListener, and then that tab is selected.
 */
package com.lanbeto.ycyl.main;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeto.ycyl.R;

public class FragmentIndicator extends LinearLayout implements
		View.OnClickListener {

	/**
	 * Shared by all instances and reset to initialIndex (0) each time a bar is constructed.
	 */
	private static int selectedIndex;

	private static View[] tabViews;

	/**
	 * Alternate icon sets indexed as [set][tab]; the two rows differ only at tab 3.
	 */
	private static final int[][] selectedIconSets = {
			{ R.drawable.tab01, R.drawable.tab11, R.drawable.tab21,
					R.drawable.tab31, R.drawable.tab41 },
			{ R.drawable.tab01, R.drawable.tab11, R.drawable.tab21,
					R.drawable.tab31_2, R.drawable.tab41 } };
	private static final int[][] normalIconSets = {
			{ R.drawable.tab00, R.drawable.tab10, R.drawable.tab20,
					R.drawable.tab30, R.drawable.tab40 },
			{ R.drawable.tab00, R.drawable.tab10, R.drawable.tab20,
					R.drawable.tab30_2, R.drawable.tab40 } };

	/**
	 * The icons each tab currently uses, read by selectTab. updateTabIcons overwrites entries, so
	 * these final arrays can still change.
	 */
	private static final int[] normalIcons = { R.drawable.tab00,
			R.drawable.tab10, R.drawable.tab20, R.drawable.tab30,
			R.drawable.tab40 };
	private static final int[] selectedIcons = { R.drawable.tab01,
			R.drawable.tab11, R.drawable.tab21, R.drawable.tab31,
			R.drawable.tab41 };
	/**
	 * Label string resources for each tab, in the same order as the icon arrays.
	 */
	private static final int[] noIcons = { R.string.tab_home, R.string.tab_sale,
			R.string.tab_feature, R.string.tab_mine, R.string.tab_more };

	/**
	 * Tags that selectTab uses to find each tab's ImageView and TextView again.
	 */
	private static final String[] iconNames = { "icon_tag_home", "icon_tag_sale",
			"icon_tag_feature", "icon_tag_mine", "icon_tag_more" };
	private static final String[] textNames = { "text_tag_home", "text_tag_sale",
			"text_tag_feature", "text_tag_mine", "text_tag_more" };

	private OnTabClickListener listener;

	private static final int normalColor = Color.rgb(146, 146, 146);
	private static final int selectedColor = Color.rgb(255, 78, 0);

	private int initialIndex = 0;

	private FragmentIndicator(Context context) {
		super(context);
	}

	public FragmentIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectedIndex = initialIndex;
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundResource(R.drawable.home_bottom_bg);
		setGravity(Gravity.CENTER);
		initTabs();
	}

	public static int getSelectedIndex() {
		return selectedIndex;
	}

	private View createTab(int iconRes, int textRes, int color,
			String iconName, String textName) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		float density = this.getResources().getDisplayMetrics().density;
		ImageView iv = new ImageView(getContext());
		iv.setTag(iconName);
		// The icon is 28 dp square; at density 2.0 that is 56 px.
		iv.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (28 * density), (int) (28 * density), 1));
		iv.setImageResource(iconRes);
		TextView tv = new TextView(getContext());
		tv.setTag(textName);
		tv.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		tv.setTextColor(color);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		tv.setText(textRes);
		layout.addView(iv);
		layout.addView(tv);
		return layout;
	}

	private void initTabs() {
		tabViews = new View[5];
		for (int i = 0; i < tabViews.length; i++) {
			// Every tab starts with its selected icon and colour, so the bar shows a single
			// selection only after selectTab runs.
			tabViews[i] = createTab(selectedIcons[i], noIcons[i],
					selectedColor, iconNames[i], textNames[i]);
			// The tag stores the tab position, which onClick reads back.
			tabViews[i].setTag(i);
			tabViews[i].setOnClickListener(this);
			addView(tabViews[i]);
		}
	}

	public static void selectTab(int index) {
		// Clears the background of the previously selected tab; Color.alpha(0) is 0, which is
		// transparent.
		tabViews[selectedIndex].setBackgroundColor(Color.alpha(0));
		for (int i = 0; i < 5; i++) {

			if (index == i) {
				((ImageView) tabViews[i].findViewWithTag(iconNames[i]))
						.setImageResource(selectedIcons[i]);
				((TextView) tabViews[i].findViewWithTag(textNames[i]))
						.setTextColor(selectedColor);
			} else {
				((ImageView) tabViews[i].findViewWithTag(iconNames[i]))
						.setImageResource(normalIcons[i]);
				((TextView) tabViews[i].findViewWithTag(textNames[i]))
						.setTextColor(normalColor);
			}
		}
		selectedIndex = index;
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		this.listener = listener;
	}

	/**
	 * index is 1-based while adIndex picks the row directly. For example, updateTabIcons(4, 1)
	 * copies tab31_2 and tab30_2 into slot 3, then redraws using the current selection.
	 */
	public void updateTabIcons(int index, int adIndex) {
		selectedIcons[index - 1] = selectedIconSets[adIndex][index - 1];
		normalIcons[index - 1] = normalIconSets[adIndex][index - 1];
		selectTab(selectedIndex);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			int index = (Integer) v.getTag();
			for (int i = 0; i < 5; i++) {
				// Clicking the tab that is already selected does nothing, and the listener runs
				// before the bar changes its look.
				if (index == i && selectedIndex != i) {
					listener.onTabClick(v, i);
					selectTab(i);
				}
			}
		}
	}

	public interface OnTabClickListener {

		void onTabClick(View v, int index);
	}
}
