package com.ixtavan.live.view.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.LinearLayout
import com.baijiayun.videoplayer.CalendarStore
import kotlin.math.abs

/**
 * A vertical layout holding the CalendarView first and the day's content below it. The content
 * follows the calendar's height; a vertical fling folds the month into the selected day's week
 * (upwards) or opens it again (downwards).
 */
class CalendarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val flingDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (abs(velocityY) <= abs(velocityX)) return false
            val calendarView = calendarView() ?: return false
            if (velocityY < 0 && CalendarStore.isMonthMode()) {
                CalendarStore.setMonthMode(false)
                calendarView.switchToWeekMode()
                return true
            }
            if (velocityY > 0 && !CalendarStore.isMonthMode()) {
                CalendarStore.setMonthMode(true)
                calendarView.switchToMonthMode()
                calendarView.viewPager.translationY = 0f
                return true
            }
            return false
        }
    })

    init {
        orientation = VERTICAL
    }

    private fun calendarView(): CalendarView? = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is CalendarView } as CalendarView?

    /** The calendar's height changed (another month, or another mode): places the content again. */
    fun onCalendarHeightChanged() {
        calendarView()?.requestLayout()
        requestLayout()
    }

    /** Moves the content below the calendar by the given offset. */
    fun setContentTranslation(translation: Float) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !is CalendarView) child.translationY = translation
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        flingDetector.onTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
