package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A shape of a whiteboard page. Points are kept in page coordinates (pixels of the page image);
 * onDraw maps them to the screen with the board's image matrix.
 */
public abstract class Shape {
    public String id;
    /** Sequence of the shape among the pieces of one stroke sent in parts. */
    public int index;
    /** Role type of the user who drew it (LPUserType.getType()), -1 when unknown. */
    public int userType = -1;

    protected final List<PointF> points = new ArrayList<>();
    protected Paint paint;
    protected Paint fillPaint;
    private boolean selected;

    protected Shape(Paint paint) {
        this.paint = paint == null ? new Paint() : new Paint(paint);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        id = UUID.randomUUID().toString().replace("-", "");
    }

    public Paint getPaint() {
        return paint;
    }

    public void setFillColor(Integer color) {
        if (color == null) {
            fillPaint = null;
            return;
        }
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);
    }

    public Integer getFillColor() {
        return fillPaint == null ? null : fillPaint.getColor();
    }

    public List<PointF> getPoints() {
        return points;
    }

    public void appendPoint(PointF p) {
        points.add(p);
    }

    /** Sets the last point (the end of a drag), or adds it when the shape has only its start. */
    public void setEndPoint(PointF p) {
        if (points.size() < 2) {
            points.add(p);
        } else {
            points.set(points.size() - 1, p);
        }
    }

    public boolean isValid() {
        return points.size() >= 2;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void offset(float dx, float dy) {
        for (PointF p : points) {
            p.offset(dx, dy);
        }
    }

    /** Bounds in page coordinates. */
    public RectF getBounds() {
        RectF r = new RectF();
        if (points.isEmpty()) return r;
        r.set(points.get(0).x, points.get(0).y, points.get(0).x, points.get(0).y);
        for (PointF p : points) {
            r.union(p.x, p.y);
        }
        return r;
    }

    /** Whether the page point (x, y) lies on the shape, with tolerance in page units. */
    public boolean isHit(float x, float y, float tolerance) {
        RectF r = getBounds();
        r.inset(-tolerance - paint.getStrokeWidth() / 2, -tolerance - paint.getStrokeWidth() / 2);
        return r.contains(x, y);
    }

    protected static float[] map(Matrix matrix, PointF p) {
        float[] pts = {p.x, p.y};
        matrix.mapPoints(pts);
        return pts;
    }

    protected Paint scaledPaint(Paint source, Matrix matrix) {
        Paint p = new Paint(source);
        p.setStrokeWidth(source.getStrokeWidth() * matrix.mapRadius(1f));
        return p;
    }

    public abstract void onDraw(Canvas canvas, Matrix matrix);

    /** Frame drawn round a selected shape. */
    protected void drawSelection(Canvas canvas, Matrix matrix) {
        if (!selected) return;
        RectF r = getBounds();
        matrix.mapRect(r);
        float pad = paint.getStrokeWidth() * matrix.mapRadius(1f) / 2 + 6;
        r.inset(-pad, -pad);
        Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2);
        frame.setColor(0xFF1E5EFF);
        canvas.drawRect(r, frame);
    }

    /** Distance from p to the segment a-b. */
    protected static float distanceToSegment(float px, float py, PointF a, PointF b) {
        float dx = b.x - a.x, dy = b.y - a.y;
        float len2 = dx * dx + dy * dy;
        float t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - a.x) * dx + (py - a.y) * dy) / len2));
        float cx = a.x + t * dx, cy = a.y + t * dy;
        return (float) Math.hypot(px - cx, py - cy);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Shape)) return false;
        Shape other = (Shape) obj;
        return id != null && id.equals(other.id) && index == other.index;
    }

    @Override
    public int hashCode() {
        return (id == null ? 0 : id.hashCode()) * 31 + index;
    }
}
