package com.baijiayun.videoplayer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.Calendar
import java.util.Date

/**
 * The class calendar's shared state: the selected day (which the month and week views draw and
 * set, and the calendar screen listens to), the heights of the pager's three pages, the day a tap
 * on another month's cell carries over to that month's page, and the mode (month or week).
 */
object CalendarStore {

    val selectedDate = MutableLiveData<Date>(Calendar.getInstance().time)

    var currentHeight = 0f
    var prevHeight = 0f
    var nextHeight = 0f

    /** Day of month the next month page selects instead of the 1st (0: none). */
    var pendingDay = 0

    var isScrolling = false

    private var monthMode = true
    private var refreshing = false
    private var years: Array<String> = emptyArray()

    /** year * 12 + month of the month the week pages last stood in. */
    private var shownMonth: Int? = null

    private val state = State()

    fun state(): State = state

    fun isMonthMode(): Boolean = monthMode

    fun setMonthMode(monthMode: Boolean) {
        this.monthMode = monthMode
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    fun isRefreshing(): Boolean = refreshing

    fun setYears(years: Array<String>) {
        this.years = years
    }

    fun getYears(): Array<String> = years

    /**
     * A tap on a day of another month (month 1 to 12): true when it lies after the selected month,
     * false when before, null while the pager scrolls or for the same month.
     */
    fun checkMonth(year: Int, month: Int): Boolean? {
        if (isScrolling) return null
        val selected = monthKey(selectedDate.value ?: return null)
        val tapped = year * 12 + month - 1
        return if (tapped == selected) null else tapped > selected
    }

    fun setSelectedDay(day: Int) {
        pendingDay = day
    }

    /**
     * The week pages moved into the month given (month 1 to 12): true (later) or false (earlier)
     * when it is another month than the one they stood in before, else null.
     */
    fun isMonthChanged(year: Int, month: Int): Boolean? {
        val key = year * 12 + month - 1
        val before = shownMonth ?: selectedDate.value?.let { monthKey(it) } ?: key
        shownMonth = key
        return if (key == before) null else key > before
    }

    private fun monthKey(date: Date): Int {
        val calendar = Calendar.getInstance().apply { time = date }
        return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)
    }

    /** The selected day, with listeners called at once and on every change. */
    class State {
        private val observers = HashMap<DateConsumer<Date>, Observer<Date>>()

        fun getSelected(): Date? = selectedDate.value

        fun setSelected(date: Date) {
            selectedDate.value = date
        }

        fun addListener(listener: DateConsumer<Date>) {
            val observer = observers.getOrPut(listener) { Observer { date -> if (date != null) listener.accept(date) } }
            selectedDate.observeForever(observer)
        }

        fun removeListener(listener: DateConsumer<Date>) {
            observers.remove(listener)?.let { selectedDate.removeObserver(it) }
        }
    }
}
