/*
 * Draws the ellipse inscribed in the inherited bounds, filled first when a fill paint is set, and
 * hit-tests it with the ellipse equation.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Ellipse inside the rectangle spanned by the first and the last point.
 */
public class OvalShape extends RectShape {

    public OvalShape(Paint paint) {
        super(paint);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        if (!isValid()) return;
        RectF r = screenRect(matrix);
        if (fillPaint != null) canvas.drawOval(r, fillPaint);
        canvas.drawOval(r, scaledPaint(paint, matrix));
        drawSelection(canvas, matrix);
    }

    @Override
    public boolean isHit(float x, float y, float tolerance) {
        if (!isValid()) return false;
        RectF r = getBounds();
        float rx = r.width() / 2, ry = r.height() / 2;
        // A zero-width or zero-height oval is flat, so the rectangle test handles it.
        if (rx <= 0 || ry <= 0) return super.isHit(x, y, tolerance);
        float t = tolerance + paint.getStrokeWidth() / 2;
        double nx = (x - r.centerX()), ny = (y - r.centerY());
        double outer = (nx * nx) / ((rx + t) * (rx + t)) + (ny * ny) / ((ry + t) * (ry + t));
        if (outer > 1) return false;
        if (fillPaint != null || rx <= t || ry <= t) return true;
        double inner = (nx * nx) / ((rx - t) * (rx - t)) + (ny * ny) / ((ry - t) * (ry - t));
        // When unfilled, a hit lies between ellipses grown and shrunk by t. With rx = ry = 50 and
        // t = 5, a point 52 from the centre gives 0.89 against the outer ellipse and 1.34 against
        // the inner one, a hit; a point 30 away misses.
        return inner >= 1;
    }
}
