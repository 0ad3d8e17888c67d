/*
 * Draws a text block on a whiteboard page, anchored at one page point, with its font size in page
 * units. Size is measured by building a StaticLayout: at scale 1 for bounds and hit tests in page
 * coordinates, and at the matrix's scale for drawing, so the text grows with the board's zoom.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Text whose top-left corner is its only point; the font size is in page units.
 */
public class TextShape extends Shape {
    private String text = "";
    private float fontSize;
    private boolean bold;
    private boolean italic;

    public TextShape(Paint paint, float fontSize) {
        super(paint);
        this.fontSize = fontSize;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    @Override
    public boolean isValid() {
        // A text needs only its anchor plus some text, not the two points other shapes need;
        // setText maps null to "", so the isEmpty check cannot fail on null.
        return !points.isEmpty() && !text.isEmpty();
    }

    @Override
    public void setEndPoint(PointF p) {
        // The single point is the anchor, so a drag moves it instead of adding a second point.
        if (points.isEmpty()) points.add(p);
        else points.set(0, p);
    }

    private TextPaint textPaint(float scale) {
        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tp.setColor(paint.getColor());
        tp.setTextSize(fontSize * scale);
        tp.setFakeBoldText(bold);
        tp.setTypeface(italic ? Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC) : Typeface.SANS_SERIF);
        return tp;
    }

    private StaticLayout layout(float scale) {
        TextPaint tp = textPaint(scale);
        // Takes the width of the widest line, rounded up, plus one pixel, so no line wraps;
        // explicit newlines still break. Empty text gives width 1.
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, tp)) + 1;
        return new StaticLayout(text, tp, Math.max(1, width), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    @Override
    public RectF getBounds() {
        if (points.isEmpty()) return new RectF();
        StaticLayout l = layout(1f);
        PointF p = points.get(0);
        return new RectF(p.x, p.y, p.x + l.getWidth(), p.y + l.getHeight());
    }

    @Override
    public boolean isHit(float x, float y, float tolerance) {
        RectF r = getBounds();
        // Only the tolerance widens the box; the half stroke width the base class adds is left out
        // for text.
        r.inset(-tolerance, -tolerance);
        return r.contains(x, y);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        if (!isValid()) return;
        float[] pt = map(matrix, points.get(0));
        canvas.save();
        canvas.translate(pt[0], pt[1]);
        // Font size times the matrix scale, so size 16 on a board zoomed 2x draws 32-pixel text.
        // The translate comes first because a layout draws from the origin, and the restore runs
        // before the selection frame is drawn.
        layout(matrix.mapRadius(1f)).draw(canvas);
        canvas.restore();
        drawSelection(canvas, matrix);
    }
}
