package com.ixtavan.live.view.smartrefresh.layout.listener;

/**
 * 刷新加载监听器
 * 组件
 */

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
