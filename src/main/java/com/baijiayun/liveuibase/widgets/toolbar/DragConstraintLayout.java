/*
 * Moves the layout with the finger by changing its X and Y. onInterceptTouchEvent follows each
 * gesture from its down. Once the finger passes the touch slop on either axis, it takes the
 * gesture from the children. onTouchEvent then moves the layout by each step, and moveBy keeps it
 * inside the parent. downX, downY and dragging are shared by both handlers and reset on every
 * down.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A tool bar the user can drag about inside its parent: a move past the touch slop drags it (its
 * children's taps still reach them), and it stays within the parent's bounds.
 */
public class DragConstraintLayout extends ConstraintLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public DragConstraintLayout(Context context) {
        this(context, null);
    }

    public DragConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Raw screen coordinates are used because the layout itself moves, so coordinates relative to
     * it would shift under the finger. Returning true hands the rest of the gesture to
     * onTouchEvent and sends the touched child a cancel.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Reached when no child takes the down. Claiming it makes the following moves come
            // here, so a drag from an empty area starts without waiting for the slop.
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getRawX() - downX, event.getRawY() - downY);
                // The anchor moves to the current point, so each move applies only the step since
                // the last event.
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        float x = getX() + dx;
        float y = getY() + dy;
        if (parent != null) {
            // Clamps between 0 and the parent's size minus this layout's size. With a parent
            // 1000px wide and a bar 200px wide, x 900 becomes 800 and x -30 becomes 0. A bar wider
            // than its parent sits at 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
