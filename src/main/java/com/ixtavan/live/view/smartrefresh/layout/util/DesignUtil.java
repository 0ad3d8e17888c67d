/*
 * Hooks a refresh layout to CoordinatorLayout content by switching off nested scrolling and giving
 * every AppBarLayout among the coordinator's direct children an offset listener. That listener
 * reports to the CoordinatorLayoutListener whether refresh and load-more should be allowed. Any
 * Throwable along the way is swallowed.
 */
package com.ixtavan.live.view.smartrefresh.layout.util;

import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavan.live.view.smartrefresh.layout.api.RefreshKernel;
import com.ixtavan.live.view.smartrefresh.layout.api.RefreshLayout;

/**
 * 材料设计工具
 */

public class DesignUtil {
    public static void checkCoordinatorLayout(View view, final RefreshKernel kernel, CoordinatorLayoutListener listener) {
        try {
            if (view instanceof CoordinatorLayout) {
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                wrapperCoordinatorLayout((ViewGroup) view, kernel.getRefreshLayout(), listener);
            }
        } catch (Throwable e) {//忽略异常
        }
    }

    private static void wrapperCoordinatorLayout(ViewGroup viewGroup, final RefreshLayout refreshLayout,
                                                 final CoordinatorLayoutListener listener) {
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof AppBarLayout) {//AppBarLayout特殊处理
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                        // The offset is 0 when the bar is fully expanded and reaches minus the
                        // total scroll range when fully collapsed. With a range of 300, an offset
                        // of 0 allows refresh, -300 allows load-more if it is enabled, and -120
                        // allows neither.
                        listener.update(verticalOffset >= 0, refreshLayout.isEnableLoadMore() && (verticalOffset + layout.getTotalScrollRange() <= 0));
                    }
                });
            }
        }
    }
}
