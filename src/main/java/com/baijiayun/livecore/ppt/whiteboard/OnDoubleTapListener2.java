package com.baijiayun.livecore.ppt.whiteboard;

import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;

/**
 * Told of a double tap on the PPT: on a shape that can be edited (a text) it is
 * onDoubleTapOnShape, anywhere else onDoubleTapConfirmed, before the page zooms (when double-tap
 * zoom is on).
 */
public abstract class OnDoubleTapListener2 {

    public abstract void onDoubleTapConfirmed();

    public abstract void onDoubleTapOnShape(Shape shape);
}
