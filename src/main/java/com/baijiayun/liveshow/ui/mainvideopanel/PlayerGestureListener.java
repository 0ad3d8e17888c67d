/*
 * Turns gestures reported by a GestureDetector into two callbacks on an optional PlayerListener: a
 * confirmed single tap, and the total horizontal offset of a scroll once it passes the touch slop.
 * setPlayerListener can be called at any time, and while no listener is set, events are dropped.
 */
package com.baijiayun.liveshow.ui.mainvideopanel;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Distance in pixels, scaled for screen density, that a touch must move before it counts as a
     * scroll.
     */
    private int touchSlop;

    public PlayerGestureListener(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
        if (playerListener != null) {
            playerListener.onSingleTapConfirmed();
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX,
                            float distanceY) {
        // Measures from the gesture's first touch, not from the last scroll event, so the value
        // grows over the scroll. For example, e1 at x 100 and e2 at x 140 with a slop of 16
        // reports 40; moving left gives a negative value. A null e1 is treated as x 0.
        float x = e2.getX() - (e1 == null ? 0 : e1.getX());
        if (Math.abs(x) > touchSlop) {
            if (playerListener != null) {
                playerListener.onScrollX((int) x);
            }
        }
        // Every scroll is reported as handled, even one still inside the slop.
        return true;
    }

    public interface PlayerListener {
        void onScrollX(int x);
        void onSingleTapConfirmed();
    }

    private PlayerListener playerListener;

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }
}
