/*
 * A ListView with pull-down refresh and pull-up load more. During a drag, touch moves at the top
 * grow an XListViewHeader and moves at the bottom grow the footer's bottom margin, both at 1/1.8
 * of the finger's travel. On release, a header past its threshold animates to its refresh height
 * and a handler message follows, and a footer past its threshold starts loading. Anything else
 * animates back to zero through the Scroller and computeScroll, with scrollTarget recording which
 * of the two is moving. The list is its own scroll listener and forwards to the one given through
 * setOnScrollListener, keeping totalItemCount for the bottom check.
 */
package com.lanbeto.ycyl.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.NetworkUtils;

public class XListView extends ListView implements AbsListView.OnScrollListener{
	/**
	 * A listener that is set through setOnScrollListener and also implements this gets
	 * onHeaderUpdate on every header drag step and every scroll animation frame.
	 */
	public interface HeaderScrollListener extends OnScrollListener{
		void onHeaderUpdate(View headerView);
	}
	private static final int SCROLL_DUATION = 200;
	private static final int HEADER_GAP = 50;
	/**
	 * Drag distance is divided by this, so a 90 px finger move changes the header by 50 px.
	 */
	private static final float OFFSET_RATIO = 1.8f;
	
	// 滚动位置
	private static final int HEADER_REFRESH = 0;
	/**
	 * Used both as a scrollTarget value and as the message code that stopRefresh and stopLoadMore
	 * send.
	 */
	private static final int LOAD_MORE = 1;
	
	public interface RefreshListener {
		public void onRefresh();
		public void onLoadMore();
	}
	
	/**
	 * -1 means no drag is in progress; onTouchEvent then takes the first y it sees.
	 */
	private float lastY = -1;

	private Scroller scroller;
    private AbsListView.OnScrollListener scrollListener;
    
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	RefreshListener refreshListener;
	
	// XListViewHeader
	XListViewHeader headerView;  
	RelativeLayout headerContent;
	
	boolean refreshing = false;
	private boolean loadingMore;
	/**
	 * Height the header must pass to trigger a refresh, and the height it scrolls back to while
	 * refreshing; no method in this class assigns it.
	 */
	int headerHeight;

	private boolean footerAdded = false;
	public XListViewFooter footerView;
	private int totalItemCount;
	
	// for scroller.startScroll
	private int scrollTarget;
	
	/**
	 * stopRefresh and stopLoadMore post a LOAD_MORE message here after 1000 ms.
	 */
	private Handler refreshDoneHandler = new XListViewUpdateHandler(this);
	/**
	 * onTouchEvent posts an empty message here just after the refresh scroll ends.
	 */
	private Handler headerResetHandler = new XListViewLoadHandler(this);
	Handler loadMoreHandler = new XListViewHandler(this);
    
	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Calls super because this class's own setOnScrollListener only stores the caller's
		// listener.
		super.setOnScrollListener(this);
		// 头部和脚部
		headerView = new XListViewHeader(context);
		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.xlistview_header_content);
		// Added as a non-selectable header, so ListView wraps any adapter set later in a
		// HeaderViewListAdapter.
		addHeaderView(headerView, null, false);
		footerView = new XListViewFooter(context);

		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new XListViewLayoutListener(XListView.this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added at most once, and only when an adapter with more than 9 rows is set;
		// the adapter must not be null.
		if (adapter.getCount() > 9 && !footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnabled(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			// INVISIBLE hides the header content, but drags still resize the header; only the
			// ready/normal state changes stop.
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	public void setPullLoadEnabled(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			// hide collapses the content to height 0, and removing the click listener stops
			// tap-to-load.
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			loadingMore = false;
			footerView.show();
			footerView.setState(XListViewFooter.STATE_NORMAL);
			footerView.setOnClickListener(new XListViewClickListener(this));
		}
	}

	public void stopRefresh() {
		// Only an active refresh shows the completion look; the delayed message is posted either
		// way.
		if (refreshing) {
			refreshing = false;
			headerView.showRefreshComplete();
		}
		Message msg = Message.obtain();
		msg.what = LOAD_MORE;
		refreshDoneHandler.sendMessageDelayed(msg, 1000);
	}

	public void stopLoadMore() {
		// Ends an active refresh with the network-unavailable look, then posts the same delayed
		// message as stopRefresh.
		if (refreshing) {
			refreshing = false;
			headerView.showNetworkError();
		}
		Message msg = Message.obtain();
		msg.what = LOAD_MORE;
		refreshDoneHandler.sendMessageDelayed(msg, 1000);
	}

	public void resetFooter() {
		if (loadingMore) {
			loadingMore = false;
			footerView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	private void notifyHeaderScroll() {
		if (scrollListener instanceof HeaderScrollListener) {
			((HeaderScrollListener) scrollListener).onHeaderUpdate(this);
		}
	}
	
	private void updateHeaderHeight(float delta) {
		// Adds delta to the header's last laid-out height; a negative sum is clamped to 0 by
		// setHeaderHeight.
		headerView.setHeaderHeight((int)delta + headerView.getVisibleHeight());

		if (pullRefreshEnabled && !refreshing) {
			// Above headerHeight the header shows ready, and at or below it normal; no state
			// change happens while refreshing.
			if (headerView.getVisibleHeight() > headerHeight) {
				headerView.setState(XListViewHeader.STATUS_READY);
			} else {
				headerView.setState(XListViewHeader.STATUS_NORMAL);
			}
		}
		// Keeps the list pinned to its first row while the header grows.
		setSelection(0);
	}

	private void updateFooterHeight(float delta) {
		// delta is positive for an upward drag because onTouchEvent negates deltaY. For example, a
		// margin of 40 plus 18 gives 58, which is above HEADER_GAP 50, so the footer shows ready.
		int height = footerView.getBottomMargin() + (int) delta;
		if (pullLoadEnabled && !loadingMore) {
			if (height > HEADER_GAP) {
				footerView.setState(XListViewFooter.STATE_READY);
			} else {
				footerView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		// setBottomMargin drops negative values, so the margin stays at its last non-negative
		// value.
		footerView.setBottomMargin(height);
	}

	final void resetHeaderHeight() {
		int height = headerView.getVisibleHeight();
		if (height == 0) // not visible.
			return;
		// While refreshing, a header at or below its refresh height is left as it is.
		if (refreshing && height <= headerHeight) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (refreshing && height > headerHeight) {
			finalHeight = headerHeight;
		}
		scrollTarget = HEADER_REFRESH;
		// For example, with a height of 150, refreshing true and headerHeight 100, it scrolls from
		// 150 by -50 over 400 ms; when not refreshing, it scrolls by -150 to 0. computeScroll
		// applies each step.
		scroller.startScroll(0, height, 0, finalHeight - height,
				400);
		invalidate();
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		// The state returns to normal even when the margin is already 0 and no scroll starts.
		footerView.setState(XListViewFooter.STATE_NORMAL);
		if (bottomMargin > 0) {
			scrollTarget = LOAD_MORE;
			scroller
					.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
			invalidate();
		}
	}

	final void startLoadMore() {
		// Without a network, the footer returns to normal and springs back, and loadingMore stays
		// false.
		if (!NetworkUtils.isNetworkAvailable(getContext())) {
			footerView.setState(XListViewFooter.STATE_NORMAL);
			BaseApp.getInstance().showShortToast("");
			resetFooterHeight();
			return;
		}
		loadingMore = true;
		footerView.setState(XListViewFooter.STATE_LOADING);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
		// The footer springs back at once while loading continues; resetFooter later returns its
		// text to normal.
		resetFooterHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Seeds lastY when a gesture reaches this view without a prior down event.
		if (lastY == -1) {
			lastY = event.getRawY();
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// event.getY is local to the list, so moves and releases within the header's visible
			// height at the top skip drag and release handling.
			if(event.getY()>headerView.getVisibleHeight()){
				// Raw screen y is used so the delta does not change as the list's content shifts
				// under the finger.
				final float deltaY = event.getRawY() - lastY;
				lastY = event.getRawY();
				// At the top, a downward drag opens the header, and once it is open any drag
				// resizes it; at the last row, an upward drag or an already open footer resizes
				// the footer margin.
				if (getFirstVisiblePosition() == 0
						&& (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
					updateHeaderHeight(deltaY / OFFSET_RATIO);
					notifyHeaderScroll();
				} else if (getLastVisiblePosition() == totalItemCount - 1
						&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
					Log.e("XListView", "deltaY = " + deltaY);
					updateFooterHeight(-deltaY / OFFSET_RATIO);
				}
			}
			break;
		default:
			// Up, cancel and any other action end the drag and decide where the header or footer
			// settles.
			if(event.getY()>headerView.getVisibleHeight()){
				lastY = -1; // reset
				if (getFirstVisiblePosition() == 0) {
					// invoke refresh
					if (pullRefreshEnabled
							&& headerView.getVisibleHeight() > headerHeight) {
						scrollTarget = HEADER_REFRESH;
						// For example, with the header at 160 and headerHeight 100, it scrolls by
						// -60 over 200 ms, and the handler gets its message at 201 ms, after the
						// scroll has ended.
						scroller.startScroll(0, headerView.getVisibleHeight(), 0, headerHeight - headerView.getVisibleHeight(), SCROLL_DUATION);
						headerResetHandler.sendEmptyMessageDelayed(0, SCROLL_DUATION+1);
					} else {
						resetHeaderHeight();
					}
				} else if (getLastVisiblePosition() == totalItemCount - 1) {
					// invoke load more.
					if (pullLoadEnabled
							&& footerView.getBottomMargin() > HEADER_GAP) {
						startLoadMore();
					} else {
						resetFooterHeight();
					}
				} else if(footerView.getBottomMargin() > HEADER_GAP){
					resetFooterHeight();
				}
			}
			break;
		}
		// super always gets the event, so normal list scrolling continues alongside the pull
		// handling.
		return super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's current y to the header height or the footer margin,
		// depending on scrollTarget, and requests another frame until the scroll finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == HEADER_REFRESH) {
				headerView.setHeaderHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyHeaderScroll();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Only stores the listener; the list stays registered as its own listener from initView
		// and forwards each callback.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// send to user's listener
		this.totalItemCount = totalItemCount;
		// onTouchEvent compares getLastVisiblePosition with totalItemCount - 1, and this count
		// includes the header and footer rows.
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	public void setRefreshListener(RefreshListener l) {
		refreshListener = l;
	}

}
