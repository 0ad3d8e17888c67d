/*
 * Builds a fixed row of seven centered weekday labels in its init block. Each label gets weight 1
 * and zero width, so all seven share the row equally.
 */
package com.ixtavan.live.view.calendar

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** The row of weekday names above the class calendar, Sunday first as its pages are. */
open class WeekBar(context: Context) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        for (name in arrayOf("日", "一", "二", "三", "四", "五", "六")) {
            addView(TextView(context).apply {
                text = name
                gravity = Gravity.CENTER
                setTextColor(Color.parseColor("#FF9AA4B2"))
                // The open textSizeSp is called while the base init runs, so an override answers
                // before the subclass's own properties are set. The shown overrides return
                // constants.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp())
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    open fun textSizeSp(): Float = 13f

    fun setBgColor(color: Int) {
        setBackgroundColor(color)
    }
}
