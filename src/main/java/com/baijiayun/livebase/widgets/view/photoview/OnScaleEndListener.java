package com.baijiayun.livebase.widgets.view.photoview;

/**
 * Told once a pinch ends, with the scale the view was left at and the last focal point.
 */
public interface OnScaleEndListener {
    void onScaleEnd(float scaleFactor, float focusX, float focusY);
}
