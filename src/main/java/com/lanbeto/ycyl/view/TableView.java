/*
 * A view group that lays out nothing: onLayout is empty, so any child views get no position or
 * size.
 */
package com.lanbeto.ycyl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class TableView extends ViewGroup{
	
	public TableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}

}
