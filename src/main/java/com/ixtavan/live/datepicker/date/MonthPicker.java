package com.ixtavan.live.datepicker.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A wheel of the months 1 to 12, starting at the current month. The selected row can be marked
 * by a curtain (a light band) with a border line above and below it; the selected month's text
 * can take its own colour.
 */
public class MonthPicker extends NumberPicker {

    private final Paint curtainPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private boolean showCurtain = true;
    private boolean showCurtainBorder = true;

    public MonthPicker(Context context) {
        this(context, null);
    }

    public MonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(1);
        setMaxValue(12);
        setValue(Calendar.getInstance().get(Calendar.MONTH) + 1);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        curtainPaint.setColor(0x1F3C7CFC);
        borderPaint.setColor(Color.LTGRAY);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public int getSelectedMonth() {
        return getValue();
    }

    public void setSelectedMonth(int month) {
        setValue(month);
    }

    public void setShowCurtain(boolean showCurtain) {
        this.showCurtain = showCurtain;
        invalidate();
    }

    public void setShowCurtainBorder(boolean showCurtainBorder) {
        this.showCurtainBorder = showCurtainBorder;
        invalidate();
    }

    /** The selected month is the wheel's text field while the wheel rests; it takes this colour. */
    public void setSelectedItemTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The wheel shows three rows; the selected one is the middle third.
        float top = getHeight() / 3f;
        float bottom = getHeight() * 2 / 3f;
        if (showCurtain) {
            canvas.drawRect(0, top, getWidth(), bottom, curtainPaint);
        }
        if (showCurtainBorder) {
            canvas.drawLine(0, top, getWidth(), top, borderPaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, borderPaint);
        }
        super.onDraw(canvas);
    }
}
