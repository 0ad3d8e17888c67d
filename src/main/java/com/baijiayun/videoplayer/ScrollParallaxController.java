/*
 * Drives a parallax-style progress from the position of a target view inside a ScrollView. On each
 * scroll event from an attached ViewTreeObserver, it measures how much of the target lies within
 * the scroll view's visible height. It stores that fraction from 0 to 1 in the interpolator and
 * invalidates the target so it redraws. attach and detach must be given the same observer so the
 * one listener is removed.
 */
package com.baijiayun.videoplayer;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import androidx.annotation.NonNull;

public class ScrollParallaxController {
    public View targetView;
    public ProgressInterpolator interpolator;
    /**
     * The location arrays are reused on every scroll event instead of being allocated each time.
     */
    public final int[] scrollLocation = new int[2];
    public final int[] childLocation = new int[2];
    public final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    updateInterpolation();
                }
            };
    public ScrollView scrollView;

    public ScrollParallaxController(View v, ProgressInterpolator interpolator, ScrollView scrollView) {
        this.targetView = v;
        this.interpolator = interpolator;
        this.scrollView = scrollView;
    }

    public void updateInterpolation() {
        if (scrollView == null) {
            return;
        }

        if (scrollView.getChildCount() == 0) {
            // The measurement relies on the scroll view's first child, so an empty scroll view
            // cannot be handled.
            throw new IllegalStateException("Scroll bar must contain a child to calculate interpolation.");
        }
        scrollView.getLocationInWindow(scrollLocation);
        scrollView.getChildAt(0).getLocationInWindow(childLocation);
        // 控件距离scrollview顶部的y值
        final int targetTop = targetView.getTop() - scrollLocation[1] + childLocation[1];
        final int targetHeight = targetView.getHeight();
        final int containerHeight = scrollView.getHeight();

        if (targetTop < 0) {
            // 当控件下移出顶部y值小于0
            interpolator.setProgress(Math.max(0f, Math.min(1f, ((float) targetTop / targetHeight) + 1)));
            targetView.invalidate();
        } else {
            int targetBottom = targetTop + targetHeight;
            if (targetBottom > containerHeight) {
                // 控件距离顶部y值+控件内容高度>scrollview视图高度
                interpolator.setProgress(Math.max(0f, Math.min(1f, 1 - (float) (targetBottom - containerHeight) / targetHeight)));
                targetView.invalidate();
            } else if (interpolator.getProgress() != 1) {
                interpolator.setProgress(1);
                targetView.invalidate();
            }
        }
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setInterpolator(ProgressInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void attach(@NonNull ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.addOnScrollChangedListener(scrollListener);
    }

    public void detach(@NonNull ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.removeOnScrollChangedListener(scrollListener);
    }
}
