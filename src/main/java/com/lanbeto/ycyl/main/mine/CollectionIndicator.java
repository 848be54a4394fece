/*
 * Horizontal two-tab strip. The XML constructor builds one equal-width tab per entry in tabTags,
 * each a RelativeLayout holding a centered TextView tagged with the tab name, and tags the
 * container with its index. A click forwards that index to the registered TabSelectListener and
 * restyles the tabs: the selected one gets a solid background color and selectedColor text, and
 * the other gets its drawable and normalColor text back. Static selectTab lets the activity apply
 * the same styling without a reference to the indicator.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeto.ycyl.R;

/**
 * Two-tab bar. tabViews is static, so selectTab acts on the tabs of the last indicator that
 * built them while it is attached; inflating another indicator replaces them.
 */
public class CollectionIndicator extends LinearLayout implements View.OnClickListener {
	// 标签Tag
	private static final String[] tabTags = new String[] { "merchant", "product" };
	// 标签标题资源
	private static final int[] tabTitles = new int[] { R.string.merchant, R.string.product };
	// 标签背景资源
	private static final int[] tabBackgrounds = new int[] {
			R.drawable.merchant_tab_background, 
			R.drawable.product_tab_background };
	
	//选项卡字体默认颜色、选中颜色
	private static final int normalColor = Color.rgb(51, 51, 51);
	private static final int selectedColor = Color.rgb(255, 78, 0);

	// 标签单元
	private static View[] tabViews;
	// 本实例创建的标签单元
	private View[] ownTabViews;
	// 标签项点击处理器
	private TabSelectListener tabSelectListener;

	/**
	 * Adds no tabs; only the two-argument constructor, which layout inflation uses, calls
	 * initTabs.
	 */
	public CollectionIndicator(Context context) {
		super(context);
	}

	public CollectionIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.HORIZONTAL);
		initTabs();
		
	}
	
	/**
	 * 创建单个标签
	 * 
	 * @param index
	 * @param tag
	 */
	private View createTab(int index, String tag) {
		//容器
		RelativeLayout indicatorLayout = new RelativeLayout(this.getContext());
		// Width 0 with weight 1.0 makes the two tabs split the strip's width equally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		indicatorLayout.setLayoutParams(params);
		indicatorLayout.setBackgroundResource(tabBackgrounds[index]);
		
		TextView item = new TextView(this.getContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_IN_PARENT); 
		item.setLayoutParams(p);
		item.setText(getResources().getString(tabTitles[index]));
		int normalColor = getResources().getColor(R.color.search_key_color);
		item.setTextColor(normalColor);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.f);
		// The text view is tagged with the tab name so selectTab can find it with findViewWithTag,
		// while its container carries the Integer index instead.
		item.setTag(tag);
		indicatorLayout.addView(item);
       
		return indicatorLayout;
		
	}

	/**
	 * 初始化标签
	 */
	private void initTabs() {
		tabViews = new View[tabTags.length];
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i] = createTab(i, tabTags[i]);
			// Replaces any tag on the container with the boxed index that onClick casts back to
			// Integer.
			tabViews[i].setTag(i);
			tabViews[i].setOnClickListener(this);
			this.addView(tabViews[i]);
		}
		// Keeps this instance's tabs so attach and detach can restore or release the shared static
		// array.
		ownTabViews = tabViews;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (tabViews == null) {
			tabViews = ownTabViews;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the static array only if it still belongs to this instance, so detaching an older
		// indicator does not wipe a newer one's tabs.
		if (tabViews == ownTabViews) {
			tabViews = null;
		}
	}

	/**
	 * 标签项点击转发监听器
	 */
	@Override
	public void onClick(View v) {
		// With no listener set, a click does nothing, not even restyling.
		if (tabSelectListener != null) {
			int index = (Integer)v.getTag();
			tabSelectListener.onTabClick(v, index);
			//设置切换效果
			int color = getResources().getColor(R.color.whole_background);
			selectTab(index, color);
		}
	}
	
	/**
	 * 设置标签切换处理器
	 */
	public void setOnTabSelectListener(TabSelectListener listener) {
		tabSelectListener = listener;

	}
	
	/**
	 * 标签切换处理接口
	 */
	public interface TabSelectListener {

		public void onTabClick(View view, int index);

	}
	
	    //设置选项卡切换效果
		public static void selectTab(int selected,int color){
			
			if (tabViews == null) {
				return;
			}
			int unSelected;
			// Precondition: selected is 0 or 1. Selecting 0 restores tab 1's drawable, and
			// selecting 1 restores tab 0's.
			if (selected == 0) {
				unSelected = 1;
			} else {
				unSelected = 0;
			}
			tabViews[unSelected].setBackgroundResource(tabBackgrounds[unSelected]);
			tabViews[selected].setBackgroundColor(color);
			
		    TextView selectedText = (TextView) tabViews[selected].findViewWithTag(tabTags[selected]);
		    selectedText.setTextColor(selectedColor);
		    TextView unSelectedText = (TextView) tabViews[unSelected].findViewWithTag(tabTags[unSelected]);
		    unSelectedText.setTextColor(normalColor);       
			
		}

}
