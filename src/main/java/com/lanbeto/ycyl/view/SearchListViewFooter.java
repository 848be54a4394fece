package com.lanbeto.ycyl.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanbeto.ycyl.R;

/**
 * Footer under the search history list. The screen sets a click listener on it that clears the
 * history.
 */
public class SearchListViewFooter extends LinearLayout {

	public SearchListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		View layout = LayoutInflater.from(context).inflate(R.layout.search_listview_footer, null);
		addView(layout);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
