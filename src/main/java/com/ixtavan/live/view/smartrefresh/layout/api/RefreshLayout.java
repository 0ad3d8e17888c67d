package com.ixtavan.live.view.smartrefresh.layout.api;

import com.ixtavan.live.view.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixtavan.live.view.smartrefresh.layout.listener.OnRefreshListener;
import com.ixtavan.live.view.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A list container that asks for a refresh when pulled down at its top and for more rows when
 * pulled up at its end; the caller says when each request has finished.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    boolean isEnableLoadMore();

    /** No more rows to load: pulling up asks for nothing until this is set back to false. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    /** Ends the running load-more at the latest after the given milliseconds. */
    RefreshLayout finishLoadmore(int delayed);

    /** Asks for a refresh as if the list had been pulled down; false while one is running or refresh is off. */
    boolean autoRefresh();

    /** Asks for more rows as if the list had been pulled up; false while loading, off or at the end. */
    boolean autoLoadMore();
}
