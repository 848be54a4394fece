/*
 * The header that XListView grows and shrinks during pull-to-refresh: a zero-height container at
 * the bottom of this layout, holding an arrow, hint text, a progress bar and a completion image.
 * XListView drives it through setHeaderHeight, getVisibleHeight and setState, using the STATUS_
 * constants defined here, which XHeaderView also uses. setState skips repeated states, animates
 * the arrow up on entering ready and plays it back down when returning to normal. The two show
 * methods change the look without changing the stored state, so the next setState still compares
 * against the prior state.
 */
package com.lanbeto.ycyl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanbeto.ycyl.R;

/**
 * @description xListview头部显示组件
 */
public class XListViewHeader extends LinearLayout {
	
	private LinearLayout container;
	private ImageView arrowView;
	private TextView hintView;
	private ProgressBar progressBar;
	
	private ImageView completeView;
	private int state = 0;
	
	private final int animDuration = 180;
	private Animation rotateUp;
	private Animation rotateDown;

	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_READY = 1;
	public static final int STATUS_REFRESHING = 2;
	
	public XListViewHeader(Context context) {
		super(context);
		setClickable(false);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(false);
		initView(context);
	}
	
	private void initView(Context context) {
		// 此处需添加一个父布局
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		// Inflated without a parent so that addView can attach it with the zero-height params
		// above.
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, lp);
		// Bottom gravity pins the content to the bottom edge, so it is revealed from the bottom as
		// the height grows.
		setGravity(Gravity.BOTTOM);
		arrowView = (ImageView)findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		completeView = (ImageView)findViewById(R.id.refresh_complete1);
		progressBar = (ProgressBar)findViewById(R.id.header_progressbar1);
		rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(180);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(180);
		rotateDown.setFillAfter(true);
	}
	
	public void setState(int nState) {
		// A repeated state returns at once, so successive drag steps in the same state do not
		// restart the arrow animation.
		if (nState == state)
			return;
		
		if (nState == STATUS_REFRESHING) {
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			completeView.setVisibility(View.GONE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			completeView.setVisibility(View.GONE);
		}
		
		switch(nState){
		case STATUS_NORMAL:
			// From ready the arrow rotates back down; from refreshing it only drops its animation,
			// since the arrow was hidden.
			if (state == STATUS_READY) {
				arrowView.startAnimation(rotateDown);
			}
			if (state == STATUS_REFRESHING) {
				arrowView.clearAnimation();
			}
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATUS_READY:
			if (state != STATUS_READY) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUp);
				hintView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATUS_REFRESHING:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
		}
		
		// Stored last, because the switch above compares against the previous state.
		state = nState;
	}
	
	public void setHeaderHeight(int nHeight) {
		// Clamps a negative height, such as one from a large upward drag delta, to 0.
		if (nHeight < 0) nHeight = 0;
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = nHeight;
		container.setLayoutParams(lp);
	}
	
	public int getVisibleHeight() {
		// Returns the height from the last layout pass, so right after setHeaderHeight it still
		// reports the old value until layout runs.
		return container.getHeight();
	}
	
	/**
	 * Changes only the look; the stored state stays as it was.
	 */
	public void showRefreshComplete() {
		hintView.setText("");
		arrowView.setVisibility(View.GONE);
		completeView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	public void showNetworkError() {
		// Shows a network-unavailable message and hides the arrow, the completion image and the
		// progress bar; the stored state is unchanged.
		hintView.setText("当前网络不可用");
		arrowView.setVisibility(View.GONE);
		completeView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}
	
}
