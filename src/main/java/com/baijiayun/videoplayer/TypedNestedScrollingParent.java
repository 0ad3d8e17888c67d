package com.baijiayun.videoplayer;

import android.view.View;

/**
 * Nested scrolling parent callbacks that also receive the type of the scroll input.
 */
public interface TypedNestedScrollingParent extends BaseNestedScrollingParent {

  void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
      int dxUnconsumed, int dyUnconsumed, int type);

  boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type);

  void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type);

  void onStopNestedScroll(@NonNull View target, int type);

  void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type);
}
