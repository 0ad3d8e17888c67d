/*
 * Base class for drawable shapes, holding the id, number, source point and the shape's own paint.
 * Subclasses take points through appendPoint and render in onDraw by mapping their coordinates
 * through the given matrix. copy transfers the base fields and then hands the rest to the
 * subclass's copyShape. Equality depends on id and number.
 */
package com.baijiayun.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baijiayun.playback.ppt.util.ShapeUtils;

public abstract class Shape {
    public String id;

    public String number;

    PointF mSourcePoint;
    public Paint mPaint;

    public Shape(Paint paint) {

        if (paint == null) {
            mPaint = new Paint();
        } else {
            // The paint is copied, so later style changes on mPaint do not touch the caller's
            // paint.
            mPaint = new Paint(paint);
        }
        // Each new shape gets its number from ShapeUtils.generateNonceStr, and equals compares it.
        number = ShapeUtils.generateNonceStr();
    }

    public abstract void copyShape(Shape shape);


    public void copy(Shape shape) {
        id = shape.id;
        number = shape.number;
        // The paint and source point are shared by reference with the other shape, not cloned.
        mPaint = shape.getPaint();
        mSourcePoint = shape.getSourcePoint();
        copyShape(shape);
    }

    public Paint getPaint() {
        return mPaint;
    }

    public void setPaint(Paint mPaint) {
        this.mPaint = mPaint;
    }

    public PointF getSourcePoint() {
        return mSourcePoint;
    }

    public void setSourcePoint(PointF sp) {
        mSourcePoint = sp;
    }

    public abstract void onDraw(Canvas canvas, Matrix matrix);

    public abstract boolean isValid();

    public boolean equals(Object obj) {
        if (obj instanceof Shape) {
            Shape shape = (Shape) obj;
            // A null id only matches another null id.
            return (shape.id == null ? id == null : shape.id.equals(id)) && shape.number.equals(number);
        }
        return false;
    }

    public abstract void appendPoint(PointF p);

}
