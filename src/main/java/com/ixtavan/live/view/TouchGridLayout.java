/*
 * A grid layout that watches touch events in onInterceptTouchEvent to spot a quick horizontal
 * swipe and tells a MoveListener its direction, at most once per gesture. It only observes, since
 * interception is still decided by GridLayout. The VelocityTracker lives from attach to detach.
 */
package com.ixtavan.live.view;

import android.content.Context;
import androidx.gridlayout.widget.GridLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

public class TouchGridLayout extends GridLayout {
    private MoveListener mMoveListener;
    private float mStartX;
    /**
     * Armed on ACTION_DOWN and cleared once a swipe is reported or the gesture ends, so one
     * gesture yields at most one callback.
     */
    private boolean mShouldMove = false;
    private VelocityTracker mVelocityTracker;

    public TouchGridLayout(Context context) {
        super(context);
    }

    public TouchGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        mVelocityTracker = VelocityTracker.obtain();
        super.onAttachedToWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mShouldMove = true;
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.addMovement(event);
                // A unit of 1000 gives the velocity in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Leftward swipe: the finger is over 50 px left of its start and moving left
                    // faster than 200 px/s; for example, a start of 300, a current x of 240 and a
                    // velocity of -500 give move(true).
                    if (mShouldMove && (mStartX - event.getX() > 50) && mVelocityTracker.getXVelocity() < -200) {
                        mShouldMove = false;
                        if (mMoveListener != null) {
                            mMoveListener.move(true);
                        }
                    } else if (mShouldMove && (mStartX - event.getX() < -50) && mVelocityTracker.getXVelocity() > 200) {
                        mShouldMove = false;
                        if (mMoveListener != null) {
                            mMoveListener.move(false);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mShouldMove = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mShouldMove = false;
                break;
        }
        // Returning the superclass result keeps children receiving the events.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        mVelocityTracker.recycle();//释放内存，防止内存泄露
        super.onDetachedFromWindow();
    }

    public void setMoveListener(MoveListener moveListener) {
        mMoveListener = moveListener;
    }

    public interface MoveListener {
        void move(boolean isLeft);
    }
}
