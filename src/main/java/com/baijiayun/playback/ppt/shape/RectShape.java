/*
 * Draws a rectangle from the source point and the signed width and height, stroked with the
 * shape's own paint, which is forced to STROKE style. When a fill color string is given, each draw
 * builds a fill paint from it, with optional alpha, and fills a box inset by half of fillPadding
 * on each side.
 */
package com.baijiayun.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

public class RectShape extends Shape {
    private int width;
    private int height;

    private Paint fillPaint;

    private String fillStyle;

    /**
     * fillAlpha is a fraction scaled to 0–255, so 0.5 becomes 127; null keeps the parsed color's
     * own alpha.
     */
    private Float fillAlpha;

    private float fillPadding;

    public RectShape(Paint paint) {
        super(paint);
        // The style is set on the copy that Shape's constructor makes, not on the caller's paint.
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public RectShape(Paint originalPaint, float fillPadding, String fillStyle, Float fillAlpha) {
        super(originalPaint);
        this.fillPadding = fillPadding;
        this.fillStyle = fillStyle;
        this.fillAlpha = fillAlpha;
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void copyShape(Shape shape) {

    }

    @Override
    public void appendPoint(PointF p) {
        // These are signed and truncated toward zero; dragging left or up gives negative values.
        width = (int) (p.x - mSourcePoint.x);
        height = (int) (p.y - mSourcePoint.y);
    }

    @Override
    public boolean isValid() {
        return !(width == 0 || height == 0);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        float[] arr = new float[4];
        arr[0] = mSourcePoint.x;
        arr[1] = mSourcePoint.y;
        arr[2] = mSourcePoint.x + width;
        arr[3] = mSourcePoint.y + height;
        matrix.mapPoints(arr);

        canvas.drawRect(arr[0], arr[1], arr[2], arr[3], mPaint);

        if (fillStyle != null) {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            fillPaint.setColor(Color.parseColor(fillStyle));
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            if (fillAlpha != null) fillPaint.setAlpha((int) (fillAlpha * 255));

            //缩小填充，避免遮住边线
            canvas.drawRect((int) (Math.min(arr[0], arr[2]) + (fillPadding / 2)), (int) (Math.min(arr[1], arr[3]) + (fillPadding / 2)), (int) (Math.max(arr[0], arr[2]) - (fillPadding / 2)), (int) (Math.max(arr[1], arr[3]) - (fillPadding / 2)), fillPaint);
        }
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * These setters overwrite the size that appendPoint derived.
     */
    public void setWidth(int width) {
        this.width = width;
    }

}
