/*
 * Draws and hit-tests the segment from the first to the last point; any points in between are
 * ignored.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Straight segment from the first to the last point.
 */
public class LineShape extends Shape {

    public LineShape(Paint paint) {
        super(paint);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        if (!isValid()) return;
        float[] a = map(matrix, points.get(0));
        float[] b = map(matrix, points.get(points.size() - 1));
        canvas.drawLine(a[0], a[1], b[0], b[1], scaledPaint(paint, matrix));
        drawSelection(canvas, matrix);
    }

    @Override
    public boolean isHit(float x, float y, float tolerance) {
        if (!isValid()) return false;
        // A tap hits when its distance to the segment is within tolerance plus half the stroke: a
        // stroke of 4 with a tolerance of 6 allows 8.
        return distanceToSegment(x, y, points.get(0), points.get(points.size() - 1)) <= tolerance + paint.getStrokeWidth() / 2;
    }
}
