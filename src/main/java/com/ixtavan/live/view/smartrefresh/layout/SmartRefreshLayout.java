/*
 * Turns vertical drags over its first child into refresh and load-more requests.
 * onInterceptTouchEvent records where a touch goes down. Once a drag passes the touch slop toward
 * an edge the child can no longer scroll to, it sets pulling, so the layout takes the gesture.
 * onTouchEvent then measures the release against 64 dp and calls autoRefresh or autoLoadMore.
 * Those methods set the refreshing or loading flag, and that flag blocks further requests until
 * finishRefresh or finishLoadMore clears it.
 */
package com.ixtavan.live.view.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.ixtavan.live.view.smartrefresh.layout.api.RefreshLayout;
import com.ixtavan.live.view.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixtavan.live.view.smartrefresh.layout.listener.OnRefreshListener;
import com.ixtavan.live.view.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one scrolling view (its first child). Pulled down while that view is at its top, it asks
 * its refresh listener to refresh; pulled up while the view is at its end, it asks its load-more
 * listener for more rows. One request of each kind runs at a time, until finishRefresh or
 * finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** How far a pull must go (in dp) before it asks for anything. */
    private static final int PULL_DISTANCE_DP = 64;

    /**
     * May be null; a request then still sets refreshing and waits for finishRefresh.
     */
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    /**
     * Set through setNoMoreData. It blocks both autoLoadMore and the pull-up detection until it is
     * cleared.
     */
    private boolean noMoreData;
    /**
     * refreshing and loading exclude each other: autoRefresh refuses while loading, and
     * autoLoadMore refuses while refreshing.
     */
    private boolean refreshing;
    private boolean loading;

    /**
     * The pixels a finger must move before a drag counts as a pull, taken from the device's
     * ViewConfiguration.
     */
    private final int touchSlop;
    private float downY;
    /** +1 while a pull down is followed, -1 while a pull up is, 0 otherwise. */
    private int pulling;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        // One object serves both requests, so a later setOnRefreshListener or
        // setOnLoadMoreListener replaces only one side.
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // Clears the flag so the next pull or autoRefresh can ask again.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        // Runs finishLoadMore on the view's message queue after the delay. If finishLoadMore was
        // called directly first, this later call changes nothing.
        postDelayed(() -> finishLoadMore(true), delayed);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // Returns false without calling the listener while refresh is off or any request is
        // running.
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || loading || refreshing) {
            return false;
        }
        // The flag is set before the listener runs, so a listener that calls finishLoadMore
        // synchronously still leaves loading false afterwards.
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts: later moves measure their distance from this point, and
                // any pull from the last gesture is forgotten.
                downY = event.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger moved down. With a 24 px slop, a move 30 px below
                // downY over a child at its top starts a pull down.
                float dy = event.getY() - downY;
                if (content == null) {
                    break;
                }
                // When canScrollVertically(-1) is false the child is at its top, so a downward
                // drag cannot scroll it and becomes a refresh pull.
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    pulling = 1;
                } else if (dy < -touchSlop && enableLoadMore && !noMoreData && !content.canScrollVertically(1)) {
                    pulling = -1;
                }
                break;
            default:
                break;
        }
        // Returning true once pulling is set sends the child a cancel and routes the rest of the
        // gesture to onTouchEvent.
        return pulling != 0 || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No pull is in progress, so the default handling applies.
        if (pulling == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            // Multiplying by pulling makes the distance positive in the pull's own direction. A
            // pull up released 200 px above downY gives (-200) * -1 = 200.
            float distance = (event.getY() - downY) * pulling;
            // At density 2.0 the threshold is 128 px. A shorter release resets pulling without
            // asking for anything.
            if (distance >= PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                if (pulling > 0) {
                    autoRefresh();
                } else {
                    autoLoadMore();
                }
            }
            pulling = 0;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pulling = 0;
        }
        // Consumes every event of a pull, moves included, so the gesture stays with this layout.
        return true;
    }
}
