package com.baijiahulian.android.base.view.materialrefresh;

/** Told by a MaterialRefreshLayout when the user pulls to refresh and when the refresh ends. */
public interface MaterialRefreshListener {

    void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);

    void onFinish();
}
