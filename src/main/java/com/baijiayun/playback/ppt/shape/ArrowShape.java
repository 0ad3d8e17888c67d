/*
 * Draws an arrow from the source point to the end point given by appendPoint, with a filled
 * triangular head. appendPoint stores the end point and calls measureArrow, which turns the shaft
 * direction by plus and minus a fixed angle and rescales it to a fixed length to find the two barb
 * corners. onDraw then maps every point through the matrix and draws the shaft and the closed
 * head. The source point must be set before appendPoint, because measureArrow reads it.
 */
package com.baijiayun.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

public class ArrowShape extends Shape {

    /**
     * H and L are the head's length and half-width before the stroke width is added in the
     * constructor, so the head grows with the line.
     */
    private final static double H = 20d;
    private final static double L = 8d;
    private double arrow_degree;
    private double arrow_len;
    private int x3, y3, x4, y4;

    public ArrowShape(Paint paint) {
        super(paint);
        double stroke = paint.getStrokeWidth();
        // The head's half-angle is atan((L + stroke) / (H + stroke)). For stroke 2 this is atan(10
        // / 22), about 0.43 rad, and arrow_len is sqrt(100 + 484), about 24.2.
        arrow_degree = Math.atan((L + stroke) / (H + stroke));
        arrow_len = Math.sqrt(((L + stroke) * (L + stroke)) + (H + stroke) * (H + stroke));
    }

    private int ex, ey;

    @Override
    public void copyShape(Shape shape) {

    }

    @Override
    public void appendPoint(PointF p) {
        ex = (int) p.x;
        ey = (int) p.y;
        measureArrow();
    }

    public int getEx() {
        return ex;
    }

    public int getEy() {
        return ey;
    }

    public void setEx(int ex) {
        this.ex = ex;
    }

    public void setEy(int ey) {
        this.ey = ey;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public void measureArrow() {
        // The shaft vector from source to end is turned by the head angle and scaled to arrow_len.
        // Subtracting it from the tip steps back to a barb corner. A zero-length shaft yields a
        // zero vector, so both barbs land on the tip.
        double[] dir = rotateVec(ex - (int) mSourcePoint.x, ey - (int) mSourcePoint.y, arrow_degree, true, arrow_len);
        double[] dirb = rotateVec(ex - (int) mSourcePoint.x, ey - (int) mSourcePoint.y, -arrow_degree, true, arrow_len);

        double x3 = ex - dir[0];// (x3,y3)为箭头一端的坐标
        double y3 = ey - dir[1];
        double x4 = ex - dirb[0];// (x4,y4)为箭头另一端的坐标
        double y4 = ey - dirb[1];

        // intValue truncates toward zero, so the corners snap to whole units before mapping.
        this.x3 = Double.valueOf(x3).intValue();
        this.y3 = Double.valueOf(y3).intValue();
        this.x4 = Double.valueOf(x4).intValue();
        this.y4 = Double.valueOf(y4).intValue();
    }


    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        float[] arrFloat = new float[10];
        arrFloat[0] = mSourcePoint.x;
        arrFloat[1] = mSourcePoint.y;
        arrFloat[2] = (float) ex;
        arrFloat[3] = (float) ey;

        arrFloat[4] = (float) x3;
        arrFloat[5] = (float) y3;
        arrFloat[6] = (float) x4;
        arrFloat[7] = (float) y4;

        // The sum and the division are done in int, so the base midpoint is truncated; for
        // example, 3 + 4 gives 3.
        arrFloat[8] = (x3 + x4) / 2;
        arrFloat[9] = (y3 + y4) / 2;

        // mapPoints transforms the five (x, y) pairs in place.
        matrix.mapPoints(arrFloat);

        // The shaft ends at the middle of the head's base, not at the tip, so the line stops where
        // the triangle begins.
        canvas.drawLine(arrFloat[0], arrFloat[1], arrFloat[8], arrFloat[9], mPaint);

        Path path = new Path();
        path.moveTo(arrFloat[2], arrFloat[3]);
        path.lineTo(arrFloat[4], arrFloat[5]);
        path.lineTo(arrFloat[6], arrFloat[7]);
        path.close();

        canvas.drawPath(path, mPaint);

    }

    /**
     * 计算
     *
     * @param px     点P的x坐标
     * @param py     点P的y坐标
     * @param ang    旋转角度
     * @param isChLen      是否改变长度
     * @param newLen 新长度
     */
    public double[] rotateVec(int px, int py, double ang, boolean isChLen, double newLen) {
        double mathstr[] = new double[2];
        // This is the standard 2D rotation of (px, py) by ang radians.
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        // Only when isChLen is true is the rotated vector stored, scaled to newLen; otherwise both
        // entries stay 0.
        if (isChLen) {
            double d = Math.sqrt(vx * vx + vy * vy);
            if (d == 0) {
                return mathstr;
            }
            mathstr[0] = vx / d * newLen;
            mathstr[1] = vy / d * newLen;
        }
        return mathstr;
    }

}
