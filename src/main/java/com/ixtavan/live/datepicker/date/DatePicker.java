package com.ixtavan.live.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Three wheels side by side, year (1900 to 2100), month (1 to 12) and day, starting at today. The
 * day wheel holds the days of the chosen month, so a date that doesn't exist can't be chosen.
 */
public class DatePicker extends LinearLayout {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addWheel(1900, 2100);
        monthPicker = addWheel(1, 12);
        dayPicker = addWheel(1, 31);
        NumberPicker.OnValueChangeListener monthLength = (picker, oldValue, newValue) -> updateDays();
        yearPicker.setOnValueChangedListener(monthLength);
        monthPicker.setOnValueChangedListener(monthLength);
        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), false);
    }

    private NumberPicker addWheel(int min, int max) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Month 1 to 12; a value past a wheel's ends stops at that end (a 31 in February is its last
     * day). The wheels go to the date at once (NumberPicker has no animated set), whatever
     * smoothScroll says.
     */
    public void setDate(int year, int month, int day, boolean smoothScroll) {
        select(yearPicker, year);
        select(monthPicker, month);
        updateDays();
        select(dayPicker, day);
    }

    /** NumberPicker would wrap a value past its ends round the wheel. */
    private static void select(NumberPicker wheel, int value) {
        wheel.setValue(Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), value)));
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    /** 1 to 12. */
    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDay() {
        return dayPicker.getValue();
    }
}
