/*
 * A footer for XListView: an inflated layout holding a hint text and an inner content view. The
 * content view's bottom margin grows as the user pulls up, and its height can collapse to hide the
 * footer. setState picks the hint text for the STATE_ constants, and the list reads and writes the
 * margin during drags and spring-back scrolls.
 */
package com.lanbeto.ycyl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeto.ycyl.R;

public class XListViewFooter extends LinearLayout {

	private Context context;
	
	private View contentView;
	private TextView hintView;
		
	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	
	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public void setState(int state) {
		// Every branch ends with the hint visible; any value other than ready or loading gets the
		// normal text.
		hintView.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == XListViewFooter.STATE_READY) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == XListViewFooter.STATE_LOADING) {
			hintView.setVisibility(View.VISIBLE);
			// Loading reuses the header's loading string.
			hintView.setText(R.string.xlistview_header_hint_loading);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
	
	public void setBottomMargin(int height) {
		// Negative heights are dropped, so the previous margin stays.
		if (height < 0) return ;
		// The cast requires that contentView sits inside a LinearLayout in the inflated layout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	public void hide() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// Height 0 hides the content, but the footer row itself stays in the list.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}
	
	public void show() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
	
	private void initView(Context context) {
		this.context = context;
		LinearLayout layout = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(layout);
		// Set after addView, replacing the default params that addView gave the inflated layout.
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentView = layout.findViewById(R.id.xlistview_footer_content);
		hintView = (TextView)layout.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	/**
	 * Shared with XListView, which passes these to setState.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	
}
