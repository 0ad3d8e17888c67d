package com.baijiayun.livebase.widgets.view.photoview;

/**
 * Told of every step of a pinch or double-tap zoom.
 */
public interface OnScaleChangedListener {
    /**
     * @param scaleFactor the factor applied in this step (above 1 zooms in)
     * @param focusX      focal point of the step, in view coordinates
     * @param focusY      focal point of the step, in view coordinates
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
