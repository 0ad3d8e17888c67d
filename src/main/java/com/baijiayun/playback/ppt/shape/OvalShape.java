/*
 * Draws an ellipse set by the source point plus the signed width and height that appendPoint
 * derives from the drag point. onDraw maps the two corners through the matrix and strokes the
 * oval. When a fill paint exists, it fills a second oval inset by half the padding, using min/max
 * corners so a drag up or left still gives an ordered box.
 */
package com.baijiayun.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class OvalShape extends Shape {

    private Paint fillPaint;

    public int width;
    public int height;

    private float padding;

    public OvalShape(Paint paint, Paint fillPaint, float padding) {
        super(paint);
        this.fillPaint = fillPaint;
        this.padding = padding;
    }

    @Override
    public void copyShape(Shape shape) {

    }

    @Override
    public void appendPoint(PointF p) {
        // The values are signed and truncated toward zero. Source (10,10) and point (4.7,30) give
        // width -5 and height 20.
        width = (int) (p.x - mSourcePoint.x);
        height = (int) (p.y - mSourcePoint.y);
    }

    @Override
    public boolean isValid() {
        // A zero width or height leaves nothing to draw, so it counts as invalid.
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

        RectF rectF = new RectF();
        rectF.left = arr[0];
        rectF.top = arr[1];
        rectF.right = arr[2];
        rectF.bottom = arr[3];

        canvas.drawOval(rectF, mPaint);

        if (fillPaint != null) {
            RectF trRectF = new RectF();
            // For mapped x values 100 and 40 with padding 4, the fill spans 42 to 98.
            trRectF.left = Math.min(arr[0], arr[2]) + (padding / 2);
            trRectF.top = Math.min(arr[1], arr[3]) + (padding / 2);
            trRectF.right = Math.max(arr[0], arr[2]) - (padding / 2);
            trRectF.bottom = Math.max(arr[1], arr[3]) - (padding / 2);
            canvas.drawOval(trRectF, fillPaint);
        }
    }

}
