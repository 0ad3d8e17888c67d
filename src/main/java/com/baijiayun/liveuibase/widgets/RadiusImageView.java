/*
 * Draws the image through a clip path whose top corners are rounded, built only when at least one
 * radius is above zero; otherwise the image draws plainly. The bounds and path objects are reused
 * on every draw.
 */
package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with its top corners rounded by the radii set (in pixels; 0 leaves a corner square).
 */
public class RadiusImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float leftTopRadius;
    private float rightTopRadius;

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLeftTopRadius(int radius) {
        leftTopRadius = radius;
    }

    public void setRightTopRadius(int radius) {
        rightTopRadius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both radii at zero or below skip the clip entirely.
        if (leftTopRadius <= 0 && rightTopRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        // The radii array holds an x and y per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so the last four zeros keep the bottom corners square.
        clip.addRoundRect(bounds, new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, 0, 0, 0, 0},
                Path.Direction.CW);
        // Saving before the clip and restoring to that count after keeps the clip from reaching
        // anything drawn on the canvas later.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
