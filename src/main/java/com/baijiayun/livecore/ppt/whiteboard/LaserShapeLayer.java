package com.baijiayun.livecore.ppt.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;

/**
 * Transparent layer over the PPT that shows the laser pointer of another user. The pointer comes
 * in page fractions and is placed with the on-screen rectangle of the current page.
 */
public class LaserShapeLayer extends View {

    /** The on-screen rectangle of the page shown: its size and its offset in the view. */
    public static class PositionInfo {
        public int width;
        public int height;
        public int offsetWidth;
        public int offsetHeight;
    }

    private LaserShape laser;
    private final PositionInfo positionInfo = new PositionInfo();
    private final Runnable hide = () -> {
        laser = null;
        invalidate();
    };

    public LaserShapeLayer(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public PositionInfo getPositionInfo() {
        return positionInfo;
    }

    /**
     * Shows the laser at the page point (x, y), each a fraction of the page; it fades out after
     * a while without a new position.
     */
    public void showLaser(LaserShape shape, float x, float y) {
        laser = shape;
        laser.getPoints().clear();
        laser.appendPoint(new android.graphics.PointF(
                positionInfo.offsetWidth + x * positionInfo.width,
                positionInfo.offsetHeight + y * positionInfo.height));
        removeCallbacks(hide);
        postDelayed(hide, 3000);
        invalidate();
    }

    public void clear() {
        removeCallbacks(hide);
        laser = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (laser != null) laser.onDraw(canvas, new Matrix());
    }
}
