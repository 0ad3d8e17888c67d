/*
 * Callback that receives a RefreshLayout with both its old and new RefreshState, so
 * implementations can react to a specific transition.
 */
package com.ixtavan.live.view.smartrefresh.layout.listener;

import com.ixtavan.live.view.smartrefresh.layout.api.RefreshLayout;
import com.ixtavan.live.view.smartrefresh.layout.constant.RefreshState;

/**
 * 状态改变监听器
 */

public interface OnStateChangedListener {

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
