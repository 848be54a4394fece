/*
 * Pull-to-refresh scroll view. It inflates a root that holds a header area and a content area,
 * puts an XHeaderView in the header area and puts caller views in the content area. Downward drags
 * at the top grow the header. Releasing the header past headerHeight snaps it to that height, and
 * refreshHandler then starts a refresh. refreshComplete and loadComplete end the refresh, and one
 * second later resetHandler collapses the header. The Scroller animates the header height, and
 * computeScroll applies it frame by frame.
 */
package com.lanbeto.ycyl.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.lanbeto.ycyl.R;

public class XScrollView extends ScrollView implements AbsListView.OnScrollListener {
    /**
     *  滚动加载回调接口
     */
    public interface ScrollViewListener extends AbsListView.OnScrollListener {

        void onScrollAttached(View scrollView);
    }
    /**
     *  滚动刷新回调接口
     */
    public interface RefreshListener {
        void onRefresh();
    }

    private LinearLayout rootLayout;
    private LinearLayout contentLayout;

    /**
     * Package-private so the handlers and the layout listener can reach the header and read its
     * content height.
     */
    XHeaderView headerView;
    RelativeLayout headerContent;

    /**
     * Scroller
     */
    private Scroller scroller;
    /**
     * Only ever set to 0, so computeScroll always copies the scroller position into the header
     * height.
     */
    private int scrollState = 0;

    public XScrollView(Context context) {
        super(context);
        initView(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        rootLayout = (LinearLayout) View.inflate(context, R.layout.vw_xscrollview_layout, null);
        contentLayout = (LinearLayout) rootLayout.findViewById(R.id.content_layout);
        scroller = new Scroller(context, new DecelerateInterpolator());

        // The view starts as its own scroll listener. The forwarding methods skip the call when
        // the listener is this view, because it would otherwise call itself without end.
        setScrollListener(this);

        headerView = new XHeaderView(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.header_content);
        addHeader(headerView);

        ViewTreeObserver viewTreeObserver = headerView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            // headerHeight stays 0 until the header has been laid out, so this listener measures
            // it once.
            viewTreeObserver.addOnGlobalLayoutListener(new XScrollViewLayoutListener(this));
        }
        addView(rootLayout);
    }

    /**
     * 设置头部布局
     */
    private void addHeader(XHeaderView header) {
        if (rootLayout != null) {
            LinearLayout headerLayout = (LinearLayout) rootLayout.findViewById(R.id.header_layout);
            headerLayout.addView(header);
        }
    }

    /**
     * 设置内容布局
     */
    public void addContent(View view) {
        if (rootLayout != null) {
            if (contentLayout == null) {
                contentLayout = (LinearLayout) rootLayout.findViewById(R.id.content_layout);
            }
            contentLayout.addView(view);
        }
    }

    /**
     * 是否启用下拉刷新功能
     */
    private boolean pullEnabled = true;
    public void setPullEnabled(boolean pullEnabled) {
        this.pullEnabled = pullEnabled;
        // Hiding the header keeps its space in the layout. With pull disabled, the header can
        // still be dragged open, but its state is not updated and a release never starts a
        // refresh.
        if (!this.pullEnabled) {
            headerContent.setVisibility(INVISIBLE);
        } else {
            headerContent.setVisibility(VISIBLE);
        }
    }

    /**
     * 下拉滚动刷新开始的高度
     */
    int headerHeight;
    boolean refreshing = false;
    public void refreshComplete() {
        if (refreshing) {
            refreshing = false;
            headerView.showRefreshComplete();
        }

        Message message = Message.obtain();
        message.what = 1;
        // The handler ignores what, so both completion paths end in resetHeader one second later.
        // Because refreshing has been cleared, resetHeader now collapses the header to 0.
        resetHandler.sendMessageDelayed(message, 1000);
    }

    public void loadComplete() {
        if (refreshing) {
            refreshing = false;
            headerView.showNetworkError();
        }

        Message message = Message.obtain();
        message.what = 2;
        resetHandler.sendMessageDelayed(message, 1000);
    }
    private void notifyScrollListener() {
        if (scrollListener instanceof ScrollViewListener) {
            ((ScrollViewListener) scrollListener).onScrollAttached(this);
        }
    }

    private float touchStartY = -1;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // -1 means no gesture is in progress. If the first event seen is not ACTION_DOWN, taking
        // the start from that event's own raw Y makes the first delta zero.
        if (touchStartY == -1) {
            touchStartY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only moves below the visible header count. touchStartY is updated on every move,
                // so deltaY is the step since the last event, not since the press.
                if (e.getY() > headerView.getVisibleHeight()) {
                    float deltaY = e.getRawY() - touchStartY;
                    touchStartY = e.getRawY();
                    // An upward move shrinks a header that is open, but it is ignored while the
                    // header is hidden. For example, a 90-pixel downward step at the top grows the
                    // header by 90 / 1.8 = 50 pixels.
                    if (isScrollAtTop() && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                        pullHeader(deltaY / 1.8f);
                        notifyScrollListener();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchStartY = -1;
                if (isScrollAtTop() && pullEnabled && headerView.getVisibleHeight() > headerHeight) {
                    // Snaps from the visible height to headerHeight in 200 ms. For example, a
                    // visible height of 240 against a threshold of 150 gives startScroll(0, 240,
                    // 0, -90, 200). The refresh message is sent at 201 ms, just after the snap
                    // ends.
                    scroller.startScroll(0, headerView.getVisibleHeight(), 0, headerHeight - headerView.getVisibleHeight(), 200);
                    refreshHandler.sendEmptyMessageDelayed(0, 201);
                } else {
                    resetHeader();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private void pullHeader(float deltaY) {
        // The cast truncates toward zero, so a step under 1.8 pixels adds nothing: 1 / 1.8 = 0.55
        // becomes 0.
        headerView.setHeaderHeight((int) deltaY + headerView.getVisibleHeight());
        if (pullEnabled && !refreshing) {
            if (headerView.getVisibleHeight() > headerHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        post(new XScrollViewScrollRunnable(this));
    }

    final void resetHeader() {
        // Four cases: with no header showing there is nothing to do; while refreshing at or under
        // headerHeight, the header is kept as it is; while refreshing above headerHeight, it
        // animates down to headerHeight; otherwise it animates to 0 over 400 ms.
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        if (refreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = 0;
        if (refreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollState = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();
    }

    /**
     * is ScrollView at top? 
     */
    private boolean isScrollAtTop() {
        int top = getScrollY();
        // A header already past the threshold also counts as being at the top, so a pull keeps
        // working even after the content has scrolled.
        return (top <= 0) || (headerView.getVisibleHeight() > headerHeight);
    }

    @Override 
    public void computeScroll() {
        // Each frame advances the scroller and asks for the next frame with postInvalidate, until
        // computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            if (scrollState == 0) {
                headerView.setHeaderHeight(scroller.getCurrY());
            }
            postInvalidate();
            notifyScrollListener();
        }
        super.computeScroll();
    }

    // set scroller listener
    private AbsListView.OnScrollListener scrollListener;
    public void setScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null && scrollListener != this) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null && scrollListener != this) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 下拉刷新回调工具
     */
    RefreshListener refreshListener;
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 重置滚动视图状态Handler
     */
    private Handler resetHandler = new XScrollViewHandler(this);

    /**
     * 滚动刷新Handler
     */
    private Handler refreshHandler = new XScrollViewRefreshHandler(this);
}
