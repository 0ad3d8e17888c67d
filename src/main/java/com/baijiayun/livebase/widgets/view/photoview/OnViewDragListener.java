package com.baijiayun.livebase.widgets.view.photoview;

/**
 * Told of every step of a one-finger drag, in view pixels.
 */
public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
