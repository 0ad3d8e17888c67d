/*
 * Draws a month calendar grid, one cell per entry in items, and handles taps on it. onDateSelected
 * fills items from CalendarDays().monthDays, and getAllRows derives the grid height from how many
 * entries that returns. drawItem paints each cell against the shared
 * CalendarSelection.selectedDate: a filled background for the selected day, an outline for today,
 * dimmer text for days outside the selected month, and a dot when getDailyCount is non-zero.
 * onClick maps the tap to a cell through getRowIndex, then either changes the selected day in
 * place or asks CalendarSelection to change month and pages the parent ViewPager.
 */
package com.ixtavan.live.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.videoplayer.CalendarDays
import com.baijiayun.videoplayer.CalendarStore as CalendarSelection
import java.util.Calendar
import java.util.Date

open class MonthDrawView : BaseDrawView {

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


    override fun drawItem(
        canvas: Canvas,
        dateInfo: CalendarDays.DateInfo,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ) {
        // Nothing is drawn until onDateSelected has filled items.
        items ?: return
        val calendar = Calendar.getInstance()
        calendar.time = dateInfo.date
        val selectDate = CalendarSelection.selectedDate.value!!
        // The rectangle stops one pixel above the cell's bottom edge.
        val rect = RectF(left, top, right, bottom - 1)
        val isSelectDay = calendar.isSameDay(selectDate)
        if (isSelectDay) {
            //底色背景
            drawSelectedBackground(canvas, rect, 12f.dp)
        } else {
            if (calendar.isToday()) {
                drawStrokeBorder(canvas, rect, 12f.dp)
            }
        }
        //只要日期数字
        val dateStr = calendar.get(Calendar.DAY_OF_MONTH).toString()
        val centerX = (left + right) / 2
        val centerY = (top + bottom) / 2
        drawDayText(
            canvas, dateStr, centerX, centerY + textPaint.fontMetrics.getTextVerticalOffset(), when {
                // The selected day's number is white so it stands out on the filled background.
                isSelectDay -> baseWhite
                calendar.isSameMonth(selectDate) -> mainTextColor
                else -> assistantTextColor
            }
        )

        // The dot sits a quarter of the cell up and right of the centre; a 100x80 cell centred at
        // (50,40) puts it at (75,20).
        val hintPointX = centerX + (right - left) / 4
        val hintPointY = centerY - (bottom - top) / 4
        if (getDailyCount(calendar.time) != 0) {
            drawHintPoint(canvas, hintPointX, hintPointY, if (isSelectDay) baseWhite else classBlue)
        }
    }


    override fun getAllRows(): Int {
        // A grid of 28 days takes 4 rows and 42 takes 6; any other non-zero count, such as 35,
        // falls to 5, and null or empty gives 0.
        return when (items?.size) {
            null, 0 -> 0
            28 -> 4
            42 -> 6
            else -> 5
        }
    }

    /**
     * Splits the width into seven columns and uses itemHeight for rows; with width 700, itemHeight
     * 50 and a tap at (250,120), column 2 and row 2 give index 16, clamped to the last item.
     */
    override fun getRowIndex(clickX: Float, clickY: Float): Int {
        val itemWidth = (right - left) * 1 / 7
        val index = (clickX / itemWidth).toInt()
        val rowIndex = (clickY / itemHeight).toInt()
        return (rowIndex * 7 + index).let { if (it >= items!!.size) items!!.size - 1 else it }
    }


    override fun refreshData() {

    }

    override fun onDateSelected(date: Date) {
        val list = CalendarDays().monthDays(date)
        items = list
    }

    override fun onClick(v: View?) {
        val clickIndex = getRowIndex(clickX, clickY)
        Log.d("onClick", "onClick: $clickX $clickY $clickIndex")
        val clickDate = items!![clickIndex].date
        val date = Calendar.getInstance()
        date.time = clickDate
        val year = date.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so one is added before handing the month to checkMonth.
        val month = date.get(Calendar.MONTH) + 1
        // Tapping the day already selected changes nothing.
        if (date.isSameDay(CalendarSelection.selectedDate.value!!)) {
            return
        }
        if (date.isSameMonth(CalendarSelection.selectedDate.value!!)) {
            CalendarSelection.selectedDate.value = items!![clickIndex].date
            invalidate()
        } else {
            // A null result from checkMonth abandons the tap; otherwise the chosen day of month is
            // stored before paging, true moving the pager to item 2 and false to item 0.
            val result = CalendarSelection.checkMonth(year, month) ?: return
            CalendarSelection.setSelectedDay(date.get(Calendar.DAY_OF_MONTH))
            (parent as? ViewPager)?.setCurrentItem(if (result) 2 else 0, true)
        }
    }
}
