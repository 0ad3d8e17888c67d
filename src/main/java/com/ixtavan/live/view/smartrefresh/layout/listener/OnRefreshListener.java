/*
 * Callback interface whose one method receives the RefreshLayout for which a refresh was
 * requested.
 */
package com.ixtavan.live.view.smartrefresh.layout.listener;

import com.ixtavan.live.view.smartrefresh.layout.api.RefreshLayout;

/**
 * 刷新监听器
 */

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
