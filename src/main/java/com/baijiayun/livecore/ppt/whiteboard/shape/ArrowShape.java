/*
 * Draws a straight line between the first and last points and adds an open V-shaped head at the
 * end point, plus one at the start when doubleArrow is set; hit testing comes from LineShape.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A segment with an arrow head at its end, and at its start too when doubleArrow is set.
 */
public class ArrowShape extends LineShape {
    public boolean doubleArrow;

    public ArrowShape(Paint paint, boolean doubleArrow) {
        super(paint);
        this.doubleArrow = doubleArrow;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        if (!isValid()) return;
        Paint p = scaledPaint(paint, matrix);
        float[] a = map(matrix, points.get(0));
        float[] b = map(matrix, points.get(points.size() - 1));
        canvas.drawLine(a[0], a[1], b[0], b[1], p);
        // Head length follows the scaled stroke but is never under 12: a stroke 5 wide gives 20, a
        // stroke 2 wide gives 12.
        float head = Math.max(12, p.getStrokeWidth() * 4);
        drawHead(canvas, p, a, b, head);
        if (doubleArrow) drawHead(canvas, p, b, a, head);
        drawSelection(canvas, matrix);
    }

    private static void drawHead(Canvas canvas, Paint p, float[] from, float[] to, float head) {
        double angle = Math.atan2(to[1] - from[1], to[0] - from[0]);
        Path path = new Path();
        path.moveTo(to[0], to[1]);
        // Each barb runs back from the tip at 30 degrees on either side of the from-to direction;
        // the second moveTo keeps the two barbs as separate strokes.
        path.lineTo((float) (to[0] - head * Math.cos(angle - Math.PI / 6)), (float) (to[1] - head * Math.sin(angle - Math.PI / 6)));
        path.moveTo(to[0], to[1]);
        path.lineTo((float) (to[0] - head * Math.cos(angle + Math.PI / 6)), (float) (to[1] - head * Math.sin(angle + Math.PI / 6)));
        canvas.drawPath(path, p);
    }
}
