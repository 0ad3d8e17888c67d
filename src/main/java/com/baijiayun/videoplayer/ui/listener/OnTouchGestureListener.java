package com.baijiayun.videoplayer.ui.listener;

import android.view.MotionEvent;

/** Touch gestures on the video, handed to the components that want them. */
public interface OnTouchGestureListener {
    void onDown(MotionEvent e);

    void onSingleTapUp(MotionEvent e);

    void onDoubleTap(MotionEvent e);

    void onLongPress();

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onEndGesture();

    /** Whether a component is being touched itself (gestures pause meanwhile). */
    void duringComponentTouch(boolean touch);
}
