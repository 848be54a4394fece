/*
 * A pull-to-refresh header: a container inflated from a layout, whose height is driven by the
 * caller, showing an arrow, hint text, a progress bar and a completion image. setState switches
 * among the state constants defined by XListViewHeader and animates the arrow when entering ready
 * or returning from it. setHeaderHeight and getVisibleHeight let a list grow and shrink the header
 * as the user drags. The two show methods replace the current look with a completion or
 * network-unavailable message without changing the stored state.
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

public class XHeaderView extends LinearLayout {

	private LinearLayout container;
	private TextView hintView;
	private ImageView arrowView;
	private ImageView completeView;
	private ProgressBar progressBar;

	private int state = 0;

	private boolean pullEnabled;

	private final int animDuration = 180;
	private Animation rotateUp;
	private Animation rotateDown;

	public XHeaderView(Context context) {
		super(context);
		initView(context);
	}

	public XHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// The container starts at height 0, so the header is hidden until setHeaderHeight grows
		// it; bottom gravity keeps its content pinned to the bottom edge as it grows.
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.vw_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);

		arrowView = (ImageView) findViewById(R.id.header_arrow);
		completeView = (ImageView) findViewById(R.id.refresh_complete);
		hintView = (TextView) findViewById(R.id.header_hint_text);
		progressBar = (ProgressBar) findViewById(R.id.header_progressbar);
		// Rotates the arrow 180 degrees around its centre over 180 ms; fill-after keeps it in its
		// end pose, and rotateDown turns it back.
		rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(180);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(180);
		rotateDown.setFillAfter(true);
	}

	public void setState(int nState) {
		// Returns early only when the state is unchanged and pullEnabled is true; otherwise a
		// repeated state redraws the views.
		if (nState == state && pullEnabled) {
			pullEnabled = true;
			return;
		}

		// 刷新中,显示进度
		if (nState == XListViewHeader.STATUS_REFRESHING) {
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			completeView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			completeView.setVisibility(View.GONE);
		}

		switch (nState) {
		case XListViewHeader.STATUS_NORMAL:
			// Returning from ready plays the arrow back down; returning from refreshing just drops
			// any animation.
			if (state == XListViewHeader.STATUS_READY) {
				arrowView.startAnimation(rotateDown);
			}
			if (state == XListViewHeader.STATUS_REFRESHING) {
				arrowView.clearAnimation();
			}
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case XListViewHeader.STATUS_READY:
			if (state != XListViewHeader.STATUS_READY) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUp);
				hintView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case XListViewHeader.STATUS_REFRESHING:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
		}

		// Stored only after the switch, because the branches above compare against the previous
		// state.
		state = nState;
	}

	public void setHeaderHeight(int nHeight) {
		// Negative heights, such as a large upward drag, clamp to 0.
		if (nHeight < 0)
			nHeight = 0;
		LayoutParams lp = (LayoutParams) container
				.getLayoutParams();
		lp.height = nHeight;
		container.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// Reports the height from the last layout pass, so it can lag a setHeaderHeight call until
		// the next layout.
		return container.getHeight();
	}

	/**
	 * Leaves state unchanged, so a following setState call still compares against the last state
	 * set.
	 */
	public void showRefreshComplete() {
		hintView.setText("");
		completeView.setVisibility(View.VISIBLE);
		arrowView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	public void showNetworkError() {
		hintView.setText("当前网络不可用");
		arrowView.setVisibility(View.GONE);
		completeView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

}
