/*
 * Draws a freehand stroke. Points are added through appendPoint or setPoints into a concurrent
 * queue. onDraw copies the queue into a list, applies the matrix's scale and translation to each
 * point, and builds a path of straight segments or quadratic curves. During each draw it also
 * records the mapped screen position of every point after the first in shapeRectList, updating
 * entries in place, and tracks the min/max bounds. With autoClosePath the path is closed and can
 * also be filled with fillPaint.
 */
package com.baijiayun.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DoodleShape extends Shape {

    /**
     * smooth only selects curves when there are more than five points.
     */
    public boolean smooth;
    public int index;
    /**
     * This flag closes the path and is also required before fillPaint is used.
     */
    public boolean autoClosePath;
    /**
     * 铅笔设置
     */
    private ConcurrentLinkedQueue<PointF> mPoints;
    private List<PointF> _points;
    private Path drawingPath; // 划线
    private Paint fillPaint;  // 填充画笔，不为空则填充

    private int minX = Integer.MAX_VALUE;
    private int minY = Integer.MAX_VALUE;
    private int maxX = Integer.MIN_VALUE;
    private int maxY = Integer.MAX_VALUE;

    /**
     * This holds the screen positions from the latest draw, indexed like the points, and its
     * entries are updated in place on each draw.
     */
    private List<PointF> shapeRectList;


    private final int TOUCH_RECT_HALF_LENGTH = 5;

    public DoodleShape(Paint paint, Paint fillPaint) {
        super(paint);
        this.fillPaint = fillPaint;
        mPoints = new ConcurrentLinkedQueue<>();
        shapeRectList = new ArrayList<>();
        drawingPath = new Path();
    }

    public void copyShape(Shape shape) {
        // The queue is new, but the PointF objects inside it are shared with the other shape.
        DoodleShape doodleShape = (DoodleShape) shape;
        fillPaint = doodleShape.fillPaint;
        smooth = doodleShape.smooth;
        index = doodleShape.index;
        mPoints = new ConcurrentLinkedQueue<>(doodleShape.mPoints);
    }

    public boolean equals(Object obj) {
        if (obj instanceof DoodleShape) {
            DoodleShape shape = (DoodleShape) obj;
            // Index is part of equality, so pieces sharing id and number stay distinct. A null id
            // only matches another null id.
            return TextUtils.equals(id, shape.id) && number.equals(shape.number) && index == shape.index;
        }
        return false;
    }

    private float values[] = new float[9];

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        if (mPoints.isEmpty()) {
            return;
        }

        // Drawing works from this list, so points appended mid-draw wait for the next frame.
        _points = new ArrayList<>(mPoints);
        drawingPath.reset();

        // Only the scale (values 0 and 4) and translation (values 2 and 5) are read, so any
        // rotation or skew in the matrix has no effect on the stroke.
        matrix.getValues(values);
        float mScaleX = values[0];
        float mScaleY = values[4];
        float mTransX = values[2];
        float mTransY = values[5];

        int counter = 0;
        PointF firstPoint = _points.get(0);
        PointF lastPoint = firstPoint;
        if (null == firstPoint)
            return;

        // A single point is drawn as a dot, and the bounds and shapeRectList are left untouched.
        if (_points.size() == 1) {
            canvas.drawPoint(firstPoint.x * mScaleX + mTransX, firstPoint.y * mScaleY + mTransY, getPaint());
            return;
        } else {
            drawingPath.moveTo(firstPoint.x * mScaleX + mTransX, firstPoint.y * mScaleY + mTransY);
            minX = Math.round(firstPoint.x * mScaleX + mTransX);
            minY = Math.round(firstPoint.y * mScaleY + mTransY);
            maxX = Math.round(firstPoint.x * mScaleX + mTransX);
            maxY = Math.round(firstPoint.y * mScaleY + mTransY);
            PointF rectPoint = shapeRectList.isEmpty() ? null : shapeRectList.get(0);
            if (null == rectPoint) {
                rectPoint = new PointF(firstPoint.x * mScaleX + mTransX, firstPoint.y * mScaleY + mTransY);
                shapeRectList.add(rectPoint);
            } else {
                rectPoint.set(firstPoint.x * mScaleX + mTransX, firstPoint.y * mScaleY + mTransY);
            }
        }
        // && binds tighter than ||, so curves are used when smooth is set with more than five
        // points, or whenever id is null or empty. For example, smooth false with a null id still
        // draws curves.
        boolean isCurves = smooth && _points.size() > 5 || TextUtils.isEmpty(id);
        float lastX = -1;
        float lastY = -1;
        for (PointF currentPoint : _points) {

            // Skip if we are still at the beginning of the list.
            // Otherwise, for polyline we'll need to add the first point
            // and then once we have the second point, draw
            if (counter == 0) {
                // The first point only seeds lastPoint, because moveTo has already placed it.
                counter++;
                lastPoint = currentPoint;
                continue;
            }

            lastX = currentPoint.x * mScaleX + mTransX;
            lastY = currentPoint.y * mScaleY + mTransY;

            if (isCurves) {
                // Quad spline: previous point as control point, ending at the midpoint
                float midX = lastPoint.x * mScaleX + mTransX;
                float midY = lastPoint.y * mScaleY + mTransY;
                // The previous point is the control point and the segment ends at the midpoint.
                // For previous (0,0) and current (10,0), the curve ends at (5,0).
                drawingPath.quadTo(midX, midY, (midX + lastX) / 2, (midY + lastY) / 2);
            } else {
                // Linear interpolation
                drawingPath.lineTo(lastX, lastY);
            }

            // Bounds are compared against the float position but stored rounded.
            if (minX > lastX) {
                minX = Math.round(lastX);
            }
            if (minY > lastY) {
                minY = Math.round(lastY);
            }
            if (maxX < lastX) {
                maxX = Math.round(lastX);
            }
            if (maxY < lastY) {
                maxY = Math.round(lastY);
            }
            PointF rPoint;
            // An entry already at this index is reused; otherwise one is appended.
            if (shapeRectList.size() > counter && shapeRectList.get(counter) != null) {
                rPoint = shapeRectList.get(counter);
                rPoint.set(lastX, lastY);
            } else {
                rPoint = new PointF(lastX, lastY);
                shapeRectList.add(rPoint);
            }

            counter++;
            lastPoint = currentPoint;
        }

        // Need to do line special because it's shifted.
        if (isCurves) {
            // Curves stop at midpoints, so this final straight segment reaches the last point.
            drawingPath.lineTo(lastX, lastY);
        }
        if (autoClosePath) {
            drawingPath.close();
        }

        canvas.drawPath(drawingPath, getPaint());

        // The fill is painted after the stroke, on top of it.
        if (fillPaint != null && autoClosePath) {
            canvas.drawPath(drawingPath, fillPaint);
        }

    }

    /**
     * 铅笔设置线.
     */
    public void setPoints(ArrayList<PointF> test) {

        // The old points are replaced; the PointF objects from the list are stored as they are,
        // not copied.
        mPoints.clear();
        for (PointF pointF : test) {
            mPoints.offer(pointF);
        }

    }

    @Override
    public void appendPoint(PointF p) {
        mPoints.offer(p);
    }


    public ArrayList<PointF> getPoints() {
        // A new list is returned, so changing it does not change the shape.
        return new ArrayList<>(mPoints);
    }

    @Override
    public boolean isValid() {
        // One point is enough, since onDraw renders it as a dot.
        return mPoints.size() > 0;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    @Override
    public void setSourcePoint(PointF sourcePoint) {
        super.setSourcePoint(sourcePoint);

    }

}
