package com.lanbeto.ycyl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * Frame around a detail page's scroll view and its floating order bar. Once the page's own buy
 * block scrolls above the top edge the listener is told to show the floating bar, and to hide it
 * again when the block comes back into view.
 */
public class OrderView extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener,
		ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * 悬浮预订栏的显示/隐藏回调
	 */
	public interface OnVisibilityChangeListener {
		void onShow();

		void onHide();
	}

	private View anchorView;
	private ScrollView scrollView;
	private OnVisibilityChangeListener listener;
	/**
	 * Null until the first check, so the first check always reports; afterwards only changes are
	 * reported.
	 */
	private Boolean shown;

	public OrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param anchorView 页面内的购买栏，须位于scrollView之内
	 * @param scrollView 详情页的滚动视图
	 * @param listener   悬浮栏显示/隐藏回调
	 */
	public void attach(View anchorView, ScrollView scrollView, OnVisibilityChangeListener listener) {
		this.anchorView = anchorView;
		this.scrollView = scrollView;
		this.listener = listener;
		ViewTreeObserver observer = scrollView.getViewTreeObserver();
		observer.addOnScrollChangedListener(this);
		// Content filled in later moves the buy block, so layouts are checked as well as scrolls.
		observer.addOnGlobalLayoutListener(this);
		updateState();
	}

	@Override
	public void onScrollChanged() {
		updateState();
	}

	@Override
	public void onGlobalLayout() {
		updateState();
	}

	private void updateState() {
		// Top of the buy block in the scroll view's content coordinates.
		int top = 0;
		View view = anchorView;
		while (view != null && view != scrollView) {
			top += view.getTop();
			ViewParent parent = view.getParent();
			view = parent instanceof View ? (View) parent : null;
		}
		if (view == null) {
			return;
		}
		boolean show = scrollView.getScrollY() > top;
		if (shown == null || shown.booleanValue() != show) {
			shown = Boolean.valueOf(show);
			if (show) {
				listener.onShow();
			} else {
				listener.onHide();
			}
		}
	}
}
