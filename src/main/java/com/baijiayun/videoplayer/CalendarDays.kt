package com.baijiayun.videoplayer

import java.util.Calendar
import java.util.Date

/**
 * The days the class calendar shows: a month as whole weeks (Sunday first; 28, 35 or 42 days,
 * the neighbouring months' days filling the first and last week) and the week of a day.
 */
class CalendarDays {

    class DateInfo(val date: Date)

    fun monthDays(date: Date): List<DateInfo> {
        val calendar = Calendar.getInstance().apply {
            time = date
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        val cells = (leading + daysInMonth + 6) / 7 * 7
        calendar.add(Calendar.DAY_OF_MONTH, -leading)
        return days(calendar, cells)
    }

    fun weekDays(date: Date): List<DateInfo> {
        val calendar = Calendar.getInstance().apply { time = date }
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK))
        return days(calendar, 7)
    }

    /** The row (1 for the first) that the day (month 0 to 11) takes in its month's page. */
    fun dayOffset(year: Int, month: Int, day: Int): Int {
        val calendar = Calendar.getInstance().apply { set(year, month, 1) }
        val leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        return (leading + day - 1) / 7 + 1
    }

    private fun days(start: Calendar, count: Int): List<DateInfo> {
        val list = ArrayList<DateInfo>(count)
        for (i in 0 until count) {
            list.add(DateInfo(start.time))
            start.add(Calendar.DAY_OF_MONTH, 1)
        }
        return list
    }
}
