/*
 * A ViewPager whose paging is controlled by public flags. When eatEvent is set or pptAuth is
 * false, it never intercepts and consumes touches without paging. From the last page onward, it
 * swallows leftward or stationary drags but still lets rightward drags page back. While shape
 * touches are enabled, paging is turned off so that children receive the touches.
 */
package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class PPTViewpager extends ViewPager {

    public int currentPageIndex;
    public int maxPageIndex;
    public boolean eatEvent;
    public boolean pptAuth;
    private float rawX;
    public int mState;
    private boolean isShapeTouchable;// 形状图可以点击

    public PPTViewpager(Context context) {
        super(context);
    }

    public PPTViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (eatEvent || !pptAuth) {
            return false;
        }

        try {
            if (currentPageIndex >= maxPageIndex) {
                // The event is passed to onTouchEvent even though it is not intercepted, so the
                // ACTION_DOWN raw x is recorded.
                onTouchEvent(ev);
                return false;
            }

            return !isShapeTouchable && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (eatEvent || !pptAuth) {
            return true;
        }

        if (currentPageIndex >= maxPageIndex) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                rawX = event.getRawX();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
                // A non-positive delta means a leftward or zero drag; for example, down at 300 and
                // then 250 gives -50, which is consumed.
                if (event.getRawX() - rawX <= 0) {
                    return true;
                }
            }
        }

        return !isShapeTouchable && super.onTouchEvent(event);
    }

    public void setShapeTouchEnable(boolean shapeTouchEnable) {
        isShapeTouchable = shapeTouchEnable;
    }
}
