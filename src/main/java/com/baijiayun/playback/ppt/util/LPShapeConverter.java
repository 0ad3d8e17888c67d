/*
 * Builds a drawable Shape from a recorded LPShapeModel by mapping the model's fractional points to
 * page pixels and choosing the shape class from model.type. Each call makes a stroke Paint from
 * the model's colour and width, plus a fill Paint copied from it when a fill colour is given. It
 * then reads only the points each type needs and copies the model's id, and its number when set,
 * onto the result.
 */
package com.baijiayun.playback.ppt.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;

import com.baijiayun.playback.bean.models.LPShapeModel;
import com.baijiayun.playback.ppt.shape.ArrowShape;
import com.baijiayun.playback.ppt.shape.DoodleShape;
import com.baijiayun.playback.ppt.shape.LaserShape;
import com.baijiayun.playback.ppt.shape.OvalShape;
import com.baijiayun.playback.ppt.shape.RectShape;
import com.baijiayun.playback.ppt.shape.Shape;
import com.baijiayun.playback.ppt.shape.TextShape;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a recorded shape into a drawable one. The model's points are fractions of the page; the
 * shape's are page pixels (width x height, shifted by the offsets).
 */
public class LPShapeConverter {

    private LPShapeConverter() {
    }

    /** The shape, or null for a type it can't draw or a model without points. */
    public static Shape getShapeFromModel(LPShapeModel model, int width, int height, int offsetWidth, int offsetHeight) {
        // An empty type or no points gives null, as does an unknown type further down.
        if (model == null || model.points == null || model.points.isEmpty() || TextUtils.isEmpty(model.type)) {
            return null;
        }
        List<PointF> points = new ArrayList<>();
        for (LPShapeModel.Point point : model.points) {
            // Example: point (0.25, 0.5) on an 800 x 600 page with zero offsets becomes (200,
            // 300).
            points.add(new PointF(point.x * width + offsetWidth, point.y * height + offsetHeight));
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(parseColor(model.strokeColor));
        // A width of 0 or below falls back to 2.
        paint.setStrokeWidth(model.strokeWidth > 0 ? model.strokeWidth : 2);
        Paint fillPaint = null;
        if (!TextUtils.isEmpty(model.fillColor)) {
            // Copied from the stroke paint, so the fill keeps its anti-aliasing, caps and width,
            // then switched to FILL.
            fillPaint = new Paint(paint);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(parseColor(model.fillColor));
        }
        PointF first = points.get(0);
        PointF last = points.get(points.size() - 1);
        Shape shape;
        switch (model.type) {
            case "doodle": {
                DoodleShape doodle = new DoodleShape(paint, fillPaint);
                doodle.setPoints(new ArrayList<>(points));
                doodle.setSmooth(model.smooth);
                doodle.index = model.index;
                shape = doodle;
                break;
            }
            case "line":
            case "arrow": {
                // A line keeps only the first and last points and ignores any fill.
                if ("line".equals(model.type)) {
                    DoodleShape line = new DoodleShape(paint, null);
                    List<PointF> ends = new ArrayList<>();
                    ends.add(first);
                    ends.add(last);
                    line.setPoints(new ArrayList<>(ends));
                    shape = line;
                } else {
                    ArrowShape arrow = new ArrowShape(paint);
                    arrow.setSourcePoint(first);
                    arrow.appendPoint(last);
                    shape = arrow;
                }
                break;
            }
            case "rect": {
                RectShape rect = fillPaint == null ? new RectShape(paint)
                        : new RectShape(paint, paint.getStrokeWidth(), model.fillColor, null);
                // Normalised to the top-left corner: first (300, 200) and last (100, 50) give
                // source (100, 50), width 200 and height 150, with fractions cut off by the int
                // cast.
                rect.setSourcePoint(new PointF(Math.min(first.x, last.x), Math.min(first.y, last.y)));
                rect.setWidth((int) Math.abs(last.x - first.x));
                rect.setHeight((int) Math.abs(last.y - first.y));
                shape = rect;
                break;
            }
            case "oval": {
                OvalShape oval = new OvalShape(paint, fillPaint, paint.getStrokeWidth());
                oval.setSourcePoint(first);
                oval.appendPoint(last);
                shape = oval;
                break;
            }
            case "text": {
                Paint textPaint = new Paint(paint);
                // Falls back to 24 when fontSize is 0 or below.
                textPaint.setTextSize(model.fontSize > 0 ? model.fontSize : 24);
                TextShape text = new TextShape(textPaint);
                text.setSourcePoint(first);
                text.setText(model.text);
                shape = text;
                break;
            }
            case "laser": {
                // A laser is drawn filled, from the first point only.
                paint.setStyle(Paint.Style.FILL);
                LaserShape laser = new LaserShape(paint);
                laser.appendPoint(first);
                shape = laser;
                break;
            }
            default:
                return null;
        }
        shape.id = model.id;
        // When the model has no number, the shape keeps its own value.
        if (model.number != null) {
            shape.number = model.number;
        }
        return shape;
    }

    private static int parseColor(String color) {
        // An empty colour gives red; any other string goes to Color.parseColor, which throws
        // IllegalArgumentException for a string it can't read.
        return TextUtils.isEmpty(color) ? Color.RED : Color.parseColor(color);
    }
}
