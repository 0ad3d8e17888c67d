/*
 * Callback interface whose one method receives the RefreshLayout for which loading more was
 * requested.
 */
package com.ixtavan.live.view.smartrefresh.layout.listener;

import com.ixtavan.live.view.smartrefresh.layout.api.RefreshLayout;

/**
 * 加载更多监听器
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
