/*
 * Pull-to-refresh scroll view meant to be inflated from a layout. After inflation it inserts an
 * XHeaderView at the top of its single child. It uses a fixed threshold of
 * CommonUtil.sp2px(context, 50) rather than a measured one. Touch handling, the Scroller
 * animation, the delayed refresh and reset handlers, and the listener forwarding follow the same
 * steps as in XScrollView, and each pull step is logged.
 */
package com.lanbeto.ycyl.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.CommonUtil;

public class XScrollView2 extends ScrollView implements AbsListView.OnScrollListener {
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

    /**
     * Scroller
     */
    private Scroller scroller;
    private int scrollState = 0;

    public XScrollView2(Context context) {
        super(context);
        // The context is kept for onFinishInflate, which needs it after the constructor has
        // returned.
        this.context = context;
    }

    public XScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public XScrollView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Setup waits until inflation has finished, because initView adds the header to
        // getChildAt(0), and that child exists only once the children have been inflated.
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());

        setScrollListener(this);

        // The header is created here and inserted at index 0 of the first child, which must be a
        // ViewGroup. This places the header above the existing content.
        headerView = new XHeaderView(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.header_content);
        // 将header模块添加到viewgroup
        ((ViewGroup)getChildAt(0)).addView(headerView,0);

        headerHeight = CommonUtil.sp2px(this.context, 50);

        headerView.getViewTreeObserver();
    }

    /**
     * 是否启用下拉刷新功能
     */
    private boolean pullEnabled = true;
    public void setPullEnabled(boolean pullEnabled) {
        this.pullEnabled = pullEnabled;
        // Hiding the header keeps its space in the layout. With pull disabled, the header can
        // still be dragged, but its state stays unchanged and a release never starts a refresh.
        if (!this.pullEnabled) {
            headerContent.setVisibility(INVISIBLE);
        } else {
            headerContent.setVisibility(VISIBLE);
        }
    }

    /**
     * 下拉滚动刷新开始的高度
     */
    private int headerHeight;
    /**
     * Set by the refresh handler and cleared by either completion method. While it is true,
     * resetHeader holds the header at headerHeight instead of collapsing it.
     */
    boolean refreshing = false;
    public void refreshComplete() {
        if (refreshing) {
            refreshing = false;
            headerView.showRefreshComplete();
        }

        Message message = Message.obtain();
        message.what = 1;
        // what is not read by the handler, so either path calls resetHeader after 1000 ms. With
        // refreshing now false, the header animates back to 0.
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
    private Context context;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // -1 means no gesture is in progress. If the first event seen is not ACTION_DOWN, starting
        // from its own raw Y makes the first delta zero.
        if (touchStartY == -1) {
            touchStartY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only moves below the visible header count. touchStartY advances on each move, so
                // deltaY is measured from the previous event.
                if (e.getY() > headerView.getVisibleHeight()) {
                    float deltaY = e.getRawY() - touchStartY;
                    touchStartY = e.getRawY();
                    // A downward step, or any step while the header is open, changes its height.
                    // For example, a 36-pixel downward step grows the header by 36 / 1.8 = 20
                    // pixels.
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
                    // The header snaps to the threshold in 200 ms. For example, a visible height
                    // of 200 against a threshold of 150 gives startScroll(0, 200, 0, -50, 200).
                    // The refresh message fires at 201 ms, once the snap has ended.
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
        // The int cast truncates, so a 1-pixel step gives 0.55, which becomes 0, and the height
        // does not change.
        headerView.setHeaderHeight((int) deltaY + headerView.getVisibleHeight());
        Log.e("XScrollView2", deltaY + "update mHeaderView.getHeight = " + headerView.getVisibleHeight());
        if (pullEnabled && !refreshing) {
            if (headerView.getVisibleHeight() > headerHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        post(new XScrollView2ScrollRunnable(this));
    }

    final void resetHeader() {
        // With no visible header, nothing happens. While refreshing, a header at or under the
        // threshold stays as it is and a taller one animates to the threshold. Otherwise the
        // header animates to 0 over 400 ms.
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
        // A header taller than the threshold counts as being at the top, so a pull continues even
        // if the content has scrolled.
        return (top <= 0) || (headerView.getVisibleHeight() > headerHeight);
    }

    @Override
    public void computeScroll() {
        // Each frame copies the scroller position into the header height and asks for another
        // frame until the animation ends.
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
    private Handler resetHandler = new XScrollView2Handler(this);

    /**
     * 滚动刷新Handler
     */
    private Handler refreshHandler = new XScrollView2RefreshHandler(this);

    /**
     * header view
     */
    XHeaderView headerView;
    private RelativeLayout headerContent;
}
