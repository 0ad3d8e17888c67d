/*
 * Single-week strip that reuses the month cell drawing from MonthDrawView, showing one row of
 * days. onDateSelected fills items from CalendarDays().weekDays, and a tap is resolved by column
 * alone. A tap on any day other than the selected one writes that day straight into
 * CalendarSelection.selectedDate and redraws, with no change of month or paging.
 */
package com.ixtavan.live.view.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.baijiayun.videoplayer.CalendarDays
import com.baijiayun.videoplayer.CalendarStore as CalendarSelection
import java.util.Calendar
import java.util.Date

class WeekDrawView : MonthDrawView {

    constructor(
        context: Context, itemHeight: Float, selectedBgColor: Int
    ) : super(
        context, itemHeight, selectedBgColor
    )

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : this(
        context, attrs, defStyleAttr, 0
    )

    constructor(
        context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun getAllRows(): Int = 1

    override fun getRowIndex(clickX: Float, clickY: Float): Int {
        val itemWidth = (right - left) / 7
        val index = (clickX / itemWidth).toInt()
        // Only the column counts, since there is one row; taps past the last item clamp to it.
        return if (index >= items!!.size) items!!.size - 1 else index
    }

    override fun onDateSelected(date: Date) {
        val list = CalendarDays().weekDays(date)
        items = list
    }

    override fun onClick(v: View?) {
        val clickIndex = getRowIndex(clickX, clickY)
        val clickDate = items!![clickIndex].date
        val date = Calendar.getInstance()
        date.time = clickDate
        // As in the month view, tapping the day already selected is ignored.
        if (date.isSameDay(CalendarSelection.selectedDate.value!!)) {
            return
        }
        CalendarSelection.selectedDate.value = items!![clickIndex].date
        invalidate()
    }
}
