/*
 * Draws a pointer dot at a single position that each setEndPoint replaces, with a translucent ring
 * around it; only the position is mapped, and the radii stay fixed.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * The laser pointer: a red dot with a soft halo at its one point.
 */
public class LaserShape extends Shape {

    public LaserShape(Paint paint) {
        super(paint);
        this.paint.setStyle(Paint.Style.FILL);
        // With no paint given, the dot falls back to an opaque red.
        if (paint == null) this.paint.setColor(0xFFFF3B30);
    }

    @Override
    public boolean isValid() {
        return !points.isEmpty();
    }

    @Override
    public void setEndPoint(PointF p) {
        if (points.isEmpty()) points.add(p);
        else points.set(0, p);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        if (points.isEmpty()) return;
        float[] pt = map(matrix, points.get(0));
        Paint halo = new Paint(paint);
        // Alpha 80 of 255 keeps the 18-radius halo faint beneath the 8-radius dot.
        halo.setAlpha(80);
        canvas.drawCircle(pt[0], pt[1], 18, halo);
        canvas.drawCircle(pt[0], pt[1], 8, paint);
    }
}
