/*
 * Draws a block of wrapped text whose top-left corner is the mapped source point. On each draw it
 * scales the saved base text size by the matrix's X scale, applies bold and italic, and lays the
 * text out in a StaticLayout. The wrap width is scaled the same way, or unbounded if no width was
 * set. setText must be called before onDraw, since the layout reads mText.length().
 */
package com.baijiayun.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextShape extends Shape {
    private String mText;

    private TextPaint textPaint;

    private float textSize;

    private float maxLineWidth;

    private boolean isFontWeight = false;

    private boolean isFontItalic = false;

    public TextShape(Paint originalPaint) {
        super(originalPaint);
        textPaint = new TextPaint(originalPaint);
        // The base size is read once, so repeated draws multiply this saved value and never
        // compound earlier scaling.
        textSize = textPaint.getTextSize();
    }

    @Override
    public void copyShape(Shape shape) {

    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {

        float[] floats = new float[10];
        matrix.getValues(floats);
        // Only the X scale is used, so the text size and wrap width ignore a different Y scale.
        float scaleX = floats[Matrix.MSCALE_X];
        textPaint.setTextSize(textSize * scaleX);
        textPaint.setFakeBoldText(isFontWeight);
        textPaint.setStyle(Paint.Style.FILL);
        if (isFontItalic) {
            textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
        } else {
            textPaint.setTypeface(Typeface.SANS_SERIF);
        }
        float newMaxLineWidth;
        // A width of zero or less means no wrapping, using Integer.MAX_VALUE as the width.
        if (maxLineWidth <= 0) {
            newMaxLineWidth = Integer.MAX_VALUE;
        } else {
            newMaxLineWidth = maxLineWidth;
        }

        // Converting the scaled value to int saturates at Integer.MAX_VALUE, so the unbounded case
        // stays in range.
        newMaxLineWidth *= scaleX;
        int fontMetricsInt = textPaint.getFontMetricsInt(null);
        // This is the text size divided by the font's line height. The spacing multiplier is the
        // average of 1 and this ratio. Size 40 with line height 47 gives 0.85, so the multiplier
        // is about 0.93.
        float scaleOfTextSizeAndLineHeight = textPaint.getTextSize() / fontMetricsInt;

        StaticLayout staticLayout;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Math.abs keeps the width non-negative when the matrix flips X with a negative scale.
            staticLayout = StaticLayout.Builder.obtain(mText, 0, mText.length(), textPaint, Math.abs((int) newMaxLineWidth))
                    .setLineSpacing(0f, (1 + scaleOfTextSizeAndLineHeight) / 2)
                    .build();
        } else {
            staticLayout = new StaticLayout(mText, textPaint, Math.abs((int) newMaxLineWidth), Layout.Alignment.ALIGN_NORMAL, (1 + scaleOfTextSizeAndLineHeight) / 2, 0, false);
        }

        // save/restore keeps the translation from affecting what is drawn after this shape.
        canvas.save();

        float[] arr = new float[2];
        arr[0] = mSourcePoint.x;
        arr[1] = mSourcePoint.y;
        matrix.mapPoints(arr);

        canvas.translate(arr[0], arr[1]);

        staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void appendPoint(PointF p) {

    }

    @Override
    public boolean isValid() {
        return true;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public String getText() {
        return mText;
    }

    public void setMaxLineWidth(float maxLineWidth) {
        // With a positive text size, the width is never narrower than one text size.
        // setMaxLineWidth(10) with size 24 stores 24, so any call, even with 0, ends the unbounded
        // case.
        this.maxLineWidth = Math.max(maxLineWidth, textSize);
    }

    public void setTextBold(boolean fontWeight) {
        isFontWeight = fontWeight;
    }

    public void setTextItalic(boolean fontItalic) {
        isFontItalic = fontItalic;
    }
}
