/*
 * Draws the rectangle spanned by the bounds, with the fill beneath the outline when fillPaint is
 * set, and hit-tests the outline as a band reaching t on each side of the edge; OvalShape reuses
 * screenRect and the fallback test.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Rectangle spanned by the first and the last point, filled when a fill colour is set.
 */
public class RectShape extends Shape {

    public RectShape(Paint paint) {
        super(paint);
    }

    protected RectF screenRect(Matrix matrix) {
        RectF r = getBounds();
        matrix.mapRect(r);
        return r;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        if (!isValid()) return;
        RectF r = screenRect(matrix);
        if (fillPaint != null) canvas.drawRect(r, fillPaint);
        canvas.drawRect(r, scaledPaint(paint, matrix));
        drawSelection(canvas, matrix);
    }

    @Override
    public boolean isHit(float x, float y, float tolerance) {
        if (!isValid()) return false;
        RectF r = getBounds();
        float t = tolerance + paint.getStrokeWidth() / 2;
        RectF outer = new RectF(r);
        outer.inset(-t, -t);
        if (!outer.contains(x, y)) return false;
        if (fillPaint != null) return true;
        RectF inner = new RectF(r);
        inner.inset(t, t);
        // With bounds 0 to 100 and t = 5, a point at x = 2 is a hit and the centre is a miss; a
        // rectangle thinner than 2t leaves inner empty, so all of outer hits.
        return inner.isEmpty() || !inner.contains(x, y);
    }
}
