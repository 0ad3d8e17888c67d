/*
 * Draws a ring as an arc whose sweep is the stored ratio of a full circle, with a stroke three
 * density-independent pixels wide in a fixed colour; setRatio clamps the value and asks for a
 * redraw.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A ring that fills clockwise from the top by a ratio from 0 to 1 (a countdown's share left).
 */
public class ProgressCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float ratio;

    public ProgressCircleView(Context context) {
        this(context, null);
    }

    public ProgressCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#1795FF"));
    }

    /** Ratios outside 0..1 are taken as the nearest end. */
    public void setRatio(float ratio) {
        // NaN becomes 0, so the arc never receives a NaN sweep.
        this.ratio = Float.isNaN(ratio) ? 0f : Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by half the stroke width so the stroke's outer edge stays inside
        // the view.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees is the top and a positive sweep runs clockwise: ratio 0.25 sweeps 90
        // degrees, from the top round to the right side.
        canvas.drawArc(bounds, -90f, 360f * ratio, false, paint);
    }
}
