/*
 * Draws a laser-pointer dot, a translucent outer circle and an opaque inner circle, at the point
 * last passed to appendPoint. onDraw clears the validity flag, and nothing in the class sets it
 * again.
 */
package com.baijiayun.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

public class LaserShape extends Shape {

    private static final float OUTER_RADIUS = 20;
    private static final float INNER_RADIUS = 10;
    private boolean isValid = true;

    public LaserShape(Paint paint) {
        super(paint);
    }

    @Override
    public void copyShape(Shape shape) {

    }

    @Override
    public void appendPoint(PointF p) {
        mSourcePoint = p;
    }


    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        float[] arr = new float[2];
        arr[0] = mSourcePoint.x;
        arr[1] = mSourcePoint.y;
        // Only the centre is mapped; the radii stay in screen pixels and ignore the matrix's
        // scale.
        matrix.mapPoints(arr);

        mPaint.setAlpha(100);
        canvas.drawCircle(arr[0], arr[1], OUTER_RADIUS, mPaint);
        // The shared mPaint is left at alpha 255 after drawing, whatever its alpha was before.
        mPaint.setAlpha(255);
        canvas.drawCircle(arr[0], arr[1], INNER_RADIUS, mPaint);

        isValid = false;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    public PointF getCenter() {
        return mSourcePoint;
    }

}
