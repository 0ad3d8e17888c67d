/*
 * Receives two flags telling whether refresh and load-more should currently be allowed.
 */
package com.ixtavan.live.view.smartrefresh.layout.util;

/**
 * 联动监听
 */
public interface CoordinatorLayoutListener {
    void update(boolean enableRefresh, boolean enableLoadMore);
}
