/*
 * Converts between room shape models and drawable Shape objects for a page of a given pixel size.
 * Positions scale by the page's width and height, while stroke width and font size scale by width
 * / REFERENCE_WIDTH. getShapeFromModel picks a shape class from the model's type string, and
 * getModelFromShape goes back through typeOf, so the TYPE_ strings must match in both directions.
 * Colors are read with parseColor, which falls back on bad input, and written by colorString in a
 * form parseColor accepts again.
 */
package com.baijiayun.livecore.ppt.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;

import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel.LPShapeModel;
import com.baijiayun.livecore.ppt.whiteboard.shape.ArrowShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LineShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.OvalShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.RectShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Turns the shape models of the room into drawable shapes of one page and back. In the model,
 * points are fractions (0 to 1) of the page's width and height, and stroke width and font size
 * are in units of a page REFERENCE_WIDTH wide, so every client draws the same picture at its own
 * page size.
 */
public class LPShapeConverter {

    /**
     * A model unit is one thousandth of the page width, so on a page 500 px wide a stroke width of
     * 4 draws 2 px thick.
     */
    public static final float REFERENCE_WIDTH = 1000f;

    public static final String TYPE_DOODLE = "doodle";
    public static final String TYPE_LINE = "line";
    public static final String TYPE_ARROW = "arrow";
    public static final String TYPE_DOUBLE_ARROW = "double_arrow";
    public static final String TYPE_RECT = "rect";
    public static final String TYPE_OVAL = "oval";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_LASER = "laser";

    private LPShapeConverter() {
    }

    /**
     * @return the shape in page coordinates of a page width x height, or null for a model of an
     * unknown type, without points, or for a page without a size yet
     */
    public static Shape getShapeFromModel(LPShapeModel model, float width, float height) {
        // A page that has not been measured has no size to scale by, so no shape is made and the
        // caller may keep the model until the size is known.
        if (model == null || model.type == null || width <= 0 || height <= 0) {
            return null;
        }
        float unit = width / REFERENCE_WIDTH;
        Paint paint = new Paint();
        // A missing or unparsable stroke color draws in black.
        paint.setColor(parseColor(model.strokeColor, Color.BLACK));
        paint.setStrokeWidth(model.strokeWidth * unit);
        Shape shape;
        switch (model.type) {
            case TYPE_DOODLE:
                DoodleShape doodle = new DoodleShape(paint);
                doodle.smooth = model.smooth;
                shape = doodle;
                break;
            case TYPE_LINE:
                shape = new LineShape(paint);
                break;
            case TYPE_ARROW:
                shape = new ArrowShape(paint, false);
                break;
            case TYPE_DOUBLE_ARROW:
                shape = new ArrowShape(paint, true);
                break;
            case TYPE_RECT:
                shape = new RectShape(paint);
                break;
            case TYPE_OVAL:
                shape = new OvalShape(paint);
                break;
            case TYPE_TEXT:
                // Font size scales by page width only, like stroke width, so the page height never
                // changes the text size.
                TextShape text = new TextShape(paint, model.fontSize * unit);
                text.setText(model.text);
                text.setBold("bold".equals(model.fontWeight));
                text.setItalic("italic".equals(model.fontItalic));
                shape = text;
                break;
            case TYPE_LASER:
                shape = new LaserShape(paint);
                break;
            default:
                return null;
        }
        // The fill is set only when the model names one, and an unparsable one becomes
        // transparent.
        if (!TextUtils.isEmpty(model.fillColor)) {
            shape.setFillColor(parseColor(model.fillColor, Color.TRANSPARENT));
        }
        // A model without points yields no shape, even though the paint and shape were already
        // built.
        if (model.points == null || model.points.isEmpty()) {
            return null;
        }
        for (LPShapeModel.Point p : model.points) {
            // Fractions become pixels: (0.25, 0.5) on a 500 x 300 page is (125, 150).
            shape.appendPoint(new PointF(p.x * width, p.y * height));
        }
        // An empty id leaves the id the shape was created with.
        if (!TextUtils.isEmpty(model.id)) {
            shape.id = model.id;
        }
        shape.index = model.index;
        shape.userType = model.userType;
        return shape;
    }

    /**
     * The model of a shape drawn on a page width x height.
     */
    public static LPShapeModel getModelFromShape(Shape shape, float width, float height) {
        LPShapeModel model = new LPShapeModel();
        float unit = width / REFERENCE_WIDTH;
        model.id = shape.id;
        model.index = shape.index;
        model.userType = shape.userType;
        model.type = typeOf(shape);
        model.strokeColor = colorString(shape.getPaint().getColor());
        // This reverses the scaling in getShapeFromModel: 2 px on a 500 px page gives 4, and a
        // zero width gives 0 instead of a division by zero.
        model.strokeWidth = unit == 0 ? 0 : shape.getPaint().getStrokeWidth() / unit;
        if (shape.getFillColor() != null) {
            model.fillColor = colorString(shape.getFillColor());
        }
        if (shape instanceof DoodleShape) {
            model.smooth = ((DoodleShape) shape).smooth;
        }
        if (shape instanceof TextShape) {
            TextShape text = (TextShape) shape;
            model.text = text.getText();
            model.fontSize = unit == 0 ? 0 : text.getFontSize() / unit;
            model.fontWeight = text.isBold() ? "bold" : "normal";
            model.fontItalic = text.isItalic() ? "italic" : "normal";
        }
        model.points = new ArrayList<>();
        for (PointF p : shape.getPoints()) {
            LPShapeModel.Point point = new LPShapeModel.Point();
            // Pixels go back to fractions, with 0 for a zero side rather than a division by zero.
            point.x = width == 0 ? 0 : p.x / width;
            point.y = height == 0 ? 0 : p.y / height;
            model.points.add(point);
        }
        return model;
    }

    /**
     * The first matching check wins, so a shape that is an instance of several of these classes
     * gets the earliest type, and any Shape matching none of them is reported as doodle.
     */
    public static String typeOf(Shape shape) {
        if (shape instanceof TextShape) return TYPE_TEXT;
        if (shape instanceof LaserShape) return TYPE_LASER;
        if (shape instanceof ArrowShape) return ((ArrowShape) shape).doubleArrow ? TYPE_DOUBLE_ARROW : TYPE_ARROW;
        if (shape instanceof LineShape) return TYPE_LINE;
        if (shape instanceof OvalShape) return TYPE_OVAL;
        if (shape instanceof RectShape) return TYPE_RECT;
        return TYPE_DOODLE;
    }

    /**
     * Returns the fallback for an empty string or for any text Color.parseColor rejects.
     */
    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) return fallback;
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Opaque colors drop the alpha, so 0xFFFF0000 becomes "#FF0000", while 0x80FF0000 stays
     * "#80FF0000"; parseColor reads both forms back.
     */
    private static String colorString(int color) {
        if (Color.alpha(color) == 0xFF) {
            return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
        }
        return String.format(Locale.US, "#%08X", color);
    }
}
