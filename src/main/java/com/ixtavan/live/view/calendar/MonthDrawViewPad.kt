/*
 * Tablet variant of the month grid that splits each cell at its vertical midpoint. The upper half
 * holds the day number, with the same colour rules as the phone layout, plus a "今" marker in
 * classBlue on today's cell. The lower half shows a rounded badge with the getDailyCount value,
 * and only when that value is non-zero. The selected day gets a filled background with an 8dp
 * corner radius instead of 12dp, and today gets the text marker instead of an outline. Row
 * counting, tap handling and data loading are all inherited from MonthDrawView.
 */
package com.ixtavan.live.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.videoplayer.CalendarDays
import com.baijiayun.videoplayer.CalendarStore as CalendarSelection
import java.util.Calendar

class MonthDrawViewPad : MonthDrawView {

    /**
     * Fill colour for the count badge's rounded background.
     */
    private val highlightColor = Color.parseColor("#7FCDE5FB")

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
        items ?: return
        // The cell is split at midY: for a cell from 0 to 100, the number is centred at 25 and the
        // badge covers 50 to 100.
        val midY = (top + bottom) / 2
        val calendar = Calendar.getInstance()
        calendar.time = dateInfo.date
        val selectDate = CalendarSelection.selectedDate.value!!
        // Unlike the phone layout, the background covers the whole cell down to bottom.
        val rect = RectF(left, top, right, bottom)
        val isSelectDay = calendar.isSameDay(selectDate)
        if (isSelectDay) {
            drawSelectedBackground(canvas, rect, 8f.dp)
        }
        //只要日期数字
        val dateStr = calendar.get(Calendar.DAY_OF_MONTH).toString()
        val centerX = (left + right) / 2
        val centerY = (top + midY) / 2
        drawDayText(
            canvas, dateStr, centerX, centerY + textPaint.fontMetrics.getTextVerticalOffset(), when {
                isSelectDay -> baseWhite
                calendar.isSameMonth(selectDate) -> mainTextColor
                else -> assistantTextColor
            }
        )
        if (calendar.isToday()) {
            // A separate Paint is built for each cell, so the marker's text size and alignment do
            // not change the shared textPaint.
            val tmpPaint = Paint().apply {
                style = Paint.Style.FILL_AND_STROKE
                color = classBlue
                textAlign = Paint.Align.CENTER
            }
            tmpPaint.textSize = 12f.dp
            val hintPointX = centerX + (right - left) / 4
            // The marker sits a quarter of the cell width right of the number and is lifted by a
            // quarter of the upper half's height.
            val hintPointY =
                centerY - (midY - top) / 4 + tmpPaint.fontMetrics.getTextVerticalOffset()
            canvas.drawText("今", hintPointX, hintPointY, tmpPaint)
        }
        val count = getDailyCount(calendar.time)
        if (count != 0) {
            drawBadge(canvas, count, left, midY, right, bottom, isSelectDay)
        }
    }

    /**
     * Receives only the lower half of the cell as its bounds, with midY passed as top.
     */
    private fun drawBadge(
        canvas: Canvas,
        count: Int,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        isSelectDay: Boolean
    ) {
        val tmpPaint = Paint().apply {
            style = Paint.Style.FILL
            color = highlightColor
        }
        // The 3dp inset keeps neighbouring badges from touching.
        val margin = 3.dp
        val rect = RectF(left + margin, top + margin, right - margin, bottom - margin)
        val radius = 8f.dp
        canvas.drawRoundRect(rect, radius, radius, tmpPaint)

        tmpPaint.style = Paint.Style.FILL_AND_STROKE
        tmpPaint.textSize = 14f.dp
        tmpPaint.textAlign = Paint.Align.CENTER
        // On the selected day the count is drawn in white over the selected background, otherwise
        // in classBlue.
        tmpPaint.color = if (isSelectDay) baseWhite else classBlue
        val hintPointX = (left + right) / 2
        // The font-metric offset places the text's vertical centre on the badge's centre line.
        val hintPointY =
            (top + bottom) / 2 + tmpPaint.fontMetrics.getTextVerticalOffset()
        canvas.drawText("$count", hintPointX, hintPointY, tmpPaint)
    }
}
