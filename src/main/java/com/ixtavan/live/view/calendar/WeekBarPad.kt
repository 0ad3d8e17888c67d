package com.ixtavan.live.view.calendar

import android.content.Context

/** The weekday row of the pad's larger calendar. */
class WeekBarPad(context: Context) : WeekBar(context) {
    override fun textSizeSp(): Float = 16f
}
