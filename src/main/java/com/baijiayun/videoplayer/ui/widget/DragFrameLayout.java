/*
 * Lets its user drag it inside the parent by moving it with translation, while its children keep
 * their taps. A touch is taken away from the children only after it has moved beyond the system
 * touch slop; from then on each move shifts the view by the finger's change, clamped so the box
 * stays within the parent's bounds.
 */
package com.baijiayun.videoplayer.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** A floating box the user can drag within its parent (the small video, tool windows). */
public class DragFrameLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Set once the finger passes the slop and cleared on each new ACTION_DOWN; while it is true
     * the touch belongs to this view.
     */
    private boolean dragging;

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift as it
                // is translated.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // With a scaled slop of 16 px, a 10 px move leaves the touch to the children and a
                // 17 px move starts the drag.
                if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true makes the children get ACTION_CANCEL and sends the following events to
        // onTouchEvent.
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            // The anchor moves with each event, so dx and dy are the change since the previous
            // move and not since ACTION_DOWN.
            downX = event.getRawX();
            downY = event.getRawY();
            View parent = (View) getParent();
            if (parent != null) {
                // With left 100, right 300 and a parent 500 wide, translationX is held within
                // [-100, 200], the box's left edge at the parent's left and its right edge at the
                // parent's right.
                setTranslationX(clamp(getTranslationX() + dx, -getLeft(), parent.getWidth() - getRight()));
                setTranslationY(clamp(getTranslationY() + dy, -getTop(), parent.getHeight() - getBottom()));
            }
            return true;
        }
        // ACTION_DOWN is accepted even when no child takes it, so the move events that start a
        // drag still reach this view.
        return dragging || super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
