/*
 * Draws a free-hand stroke through all points in order, as a single dot when there is one point,
 * and hit-tests against the straight segments between stored points.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Free-hand stroke. Smooth strokes are drawn as quadratic curves through the midpoints.
 */
public class DoodleShape extends Shape {
    public boolean smooth = true;

    public DoodleShape(Paint paint) {
        super(paint);
    }

    @Override
    public boolean isValid() {
        return !points.isEmpty();
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        if (points.isEmpty()) return;
        Paint p = scaledPaint(paint, matrix);
        float[] first = map(matrix, points.get(0));
        if (points.size() == 1) {
            canvas.drawPoint(first[0], first[1], p);
            drawSelection(canvas, matrix);
            return;
        }
        Path path = new Path();
        path.moveTo(first[0], first[1]);
        float[] last = first;
        for (int i = 1; i < points.size(); i++) {
            float[] cur = map(matrix, points.get(i));
            if (smooth) {
                // Each point serves as a control point, and the curve ends midway to the next
                // point. Points (0,0),(10,0),(10,10) give a curve to (5,0), then one to (10,5),
                // and the lineTo below closes the gap to (10,10).
                path.quadTo(last[0], last[1], (last[0] + cur[0]) / 2, (last[1] + cur[1]) / 2);
            } else {
                path.lineTo(cur[0], cur[1]);
            }
            last = cur;
        }
        if (smooth) path.lineTo(last[0], last[1]);
        canvas.drawPath(path, p);
        drawSelection(canvas, matrix);
    }

    @Override
    public boolean isHit(float x, float y, float tolerance) {
        // Hit tests use the stored, unmapped points, with half the stroke width added to the
        // tolerance; an empty stroke never hits because the loop does not run.
        float t = tolerance + paint.getStrokeWidth() / 2;
        if (points.size() == 1) {
            return Math.hypot(x - points.get(0).x, y - points.get(0).y) <= t;
        }
        for (int i = 1; i < points.size(); i++) {
            PointF a = points.get(i - 1), b = points.get(i);
            if (distanceToSegment(x, y, a, b) <= t) return true;
        }
        return false;
    }
}
