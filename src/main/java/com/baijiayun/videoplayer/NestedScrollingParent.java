package com.baijiayun.videoplayer;

import android.view.View;

/**
 * Parent side of nested scrolling. In onNestedPreScroll, consumed is an output array with at least
 * two entries: write the horizontal amount taken into consumed[0] and the vertical amount into
 * consumed[1]. Do not replace the array. onStartNestedScroll returns whether this parent takes
 * part. The fling methods return true when the parent takes the fling.
 */
public interface NestedScrollingParent {

    /**
     * 子控件滑动前回调
     * @param target 滑动控件(子控件)
     * @param dx Horizontal scroll distance in pixels
     * @param dy Vertical scroll distance in pixels
     * @param consumed Output. consumed[0] horizontal consumed, consumed[1]: vertical consumed
     */
    void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed);

    /**
     * 子控件滑动时回调
     * @param target 滑动控件(子控件)
     * @param dxConsumed Horizontal pixels consumed by target's own scrolling operation
     * @param dyConsumed Vertical pixels consumed by target's own scrolling operation
     * @param dxUnconsumed Horizontal scroll distance in pixels not consumed by target
     * @param dyUnconsumed Vertical scroll distance in pixels not consumed by target
     */
    void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed);

    /**
     * 当 target 发生滑动事件时, 判断是否处理滑动
     */
    boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes);

    /**
     * 接受嵌套滑动
     */
    void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes);

    /**
     * 结束滑动
     */
    void onStopNestedScroll(@NonNull View target);


    /**
     * 当前滑动方向
     */
    int getNestedScrollAxes();

    /**
     * 处理子控件的快速滑动fling
     * @param target 子控件
     * @param velocityX 水平甩动的初始速度(像素/秒)
     * @param velocityY 垂直甩动的初始速度(像素/秒)
     * @param consumed  子控件是否消耗了velocity
     * @return 是否拦截fling事件
     */
    boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed);

    /**
     * 子控件甩动前回调
     * @param target 子控件
     * @param velocityX 水平甩动的初始速度(像素/秒)
     * @param velocityY 垂直甩动的初始速度(像素/秒)
     * @return 是否拦截fling事件
     */
    boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY);
}
