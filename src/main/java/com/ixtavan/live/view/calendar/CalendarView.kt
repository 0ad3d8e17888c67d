/*
 * Displays a swipeable calendar in month or week form, using a three-page ViewPager below a fixed
 * weekday bar. threeDaysList holds the dates for the previous, current and next page. Each adapter
 * draws one view per slot; when a swipe settles on page 0 or 2, it shifts the array by one month
 * or week and jumps back to page 1 without animation, so paging never runs out. Page heights live
 * in CalendarSettings as prevHeight, currentHeight and nextHeight, and the pager height is blended
 * between them while dragging. Each shift writes CalendarSettings.selectedDate, and both mode
 * switches rebuild the array from it before swapping adapters.
 */
package com.ixtavan.live.view.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixtavan.live.R
import com.ixtavan.live.data.model.ClassCalendarModel
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.videoplayer.CalendarDays
import com.baijiayun.videoplayer.CalendarStore as CalendarSettings
import java.util.Calendar
import java.util.Date

class CalendarView : FrameLayout {
    /**
     * Starts as the first day of the previous month, now, and the first day of the next month. The
     * day is set to 1 before moving months, so month lengths cannot push the result into another
     * month. Example: on 15 May this gives 1 Apr, 15 May, 1 Jun. The array is rewritten in place
     * by every shift and build method.
     */
    val threeDaysList: Array<Date> by lazy {
        val calendar = Calendar.getInstance()
        val today = calendar.time
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.add(Calendar.MONTH, -1)
        val preFirstDay = calendar.time
        calendar.add(Calendar.MONTH, 2)
        val nextFirstDay = calendar.time
        arrayOf(preFirstDay,today,nextFirstDay)
    }
    /**
     * The one pager used by both modes; only its adapter, height and translationY change between
     * them.
     */
    val viewPager: ViewPager by lazy {
        CalendarViewPager(context)
    }
    /**
     * Kept so counts can be handed again to the new page views created after an adapter swap.
     */
    private var dailyCounts: Map<String, ClassCalendarModel.DailyCount>? = null
    /**
     * Row height in pixels; every page height is a row count times this value.
     */
    var itemHeight = getDp(50f)

    private val weekBarHeight = getDp(50)
    private var monthChangeListener: MonthChangeListener? = null
    var pad = false
    /**
     * Last position reported by onPageScrolled. It is read when scrolling goes idle to decide
     * whether to shift, and stays -1 until the first scroll.
     */
    var scrollPosition = -1

    /**
     * For views built in code; the XML constructors reach initViews through readAttributes
     * instead.
     */
    constructor(context: Context, itemHeight: Float, isPad: Boolean) : super(context) {
        this.itemHeight = itemHeight
        this.pad = isPad
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        readAttributes(context, attrs)
    }

    /**
     * buildMonthDates must run first because it refreshes currentHeight, which is then used for
     * the pager height. The new adapter creates new page views, so the stored daily counts are
     * pushed again at the end.
     */
    fun switchToMonthMode(){
        buildMonthDates(CalendarSettings.selectedDate.value!!)
        // 上移日历到正确的结束位置
        viewPager.translationY = -getCalendarTranslation()
        // 恢复原始适配器
        viewPager.adapter = if (pad) MonthPadPagerAdapter(context) else MonthPagerAdapter(context)
        // 更新原有月历高度
        val layoutParams = (viewPager.layoutParams)
        layoutParams.height = CalendarSettings.currentHeight.toInt()
        viewPager.layoutParams = layoutParams
        (parent as? CalendarLayout?)?.onCalendarHeightChanged()
        // 设置 ViewPager 显示中间页
        viewPager.setCurrentItem(1, false)
        // 恢复 daily counts
        setDailyCounts(dailyCounts)
    }

    /**
     * All three pages become one row high, and the dates are spaced seven days apart around the
     * selected date.
     */
    fun switchToWeekMode(){
        buildWeekDates(CalendarSettings.selectedDate.value!!)
        // 重置日历的 translationY
        viewPager.translationY = 0f
        // 恢复适配器
        viewPager.adapter = WeekPagerAdapter(context)
        // 重置日历高度
        val layoutParams: ViewGroup.LayoutParams = (viewPager.layoutParams)
        layoutParams.height = itemHeight.toInt()
        viewPager.layoutParams = layoutParams
        (parent as? CalendarLayout?)?.setContentTranslation(0f)
        // 设置 ViewPager 显示中间页
        viewPager.setCurrentItem(1, false)
        // 恢复 daily counts
        setDailyCounts(dailyCounts)
    }

    /**
     * updatePageHeights runs first because the pager is added with currentHeight. The pager gets a
     * top margin of weekBarHeight, which leaves that strip for the week bar added after it. The
     * apply block binds only to the WeekBar branch, so only that bar gets the theme background
     * colour.
     */
    fun initViews(context: Context) {
        updatePageHeights()
        //初始化viewPager
        setupViewPager()
        addView(viewPager, LayoutParams(
            LayoutParams.MATCH_PARENT,
            CalendarSettings.currentHeight.toInt()
        ))
        val params = viewPager.layoutParams as LayoutParams
        params.topMargin = weekBarHeight
        viewPager.layoutParams = params

        // 初始化WeekBar
        addView(
            if (pad) WeekBarPad(context) else WeekBar(context).apply {
                this.setBgColor(
                    ThemeDataUtil.getColorFromThemConfigByColorId(context, R.color.default_background_color)
                )
            },
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                weekBarHeight
            ))
    }

    /**
     * Treats dayOffset as 1-based, so a value of 1 gives no shift. Example: dayOffset 3 with
     * itemHeight 50 gives 100.
     */
    fun getCalendarTranslation(): Float {
        val calendar = Calendar.getInstance().apply { time = CalendarSettings.selectedDate.value!! }

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // 获取当天在月历中的位置
        val dayOffset = CalendarDays().dayOffset(year, month, day)

        // 计算当天所在行的上移距离
        return (dayOffset - 1) * itemHeight
    }

    /**
     * Height of the current month less one row, measured up from this view's bottom. Example: 42
     * days gives 6 rows; with itemHeight 50 that is 250, so bottom 400 yields 150.
     */
    fun getContentTranslationTop(): Float{
        val totalHeight = calculateHeight(CalendarDays().monthDays(threeDaysList[1]).size) - itemHeight
        return bottom - totalHeight
    }


    fun readAttributes(context: Context, attrs: AttributeSet) {
        // pad is read before the item height because the default height depends on it: 100dp for
        // pad, 50dp otherwise. The typed array is recycled before initViews runs.
        context.obtainStyledAttributes(attrs, R.styleable.CalendarView).apply {
            // 索引 1 为 pad 标志，索引 0 为条目高度
            pad = getBoolean(1,false)
            itemHeight = getDimension(0,
                if(pad) getDp(100f) else getDp(50f))
            recycle()
        }
        initViews(context)
    }

    fun setupViewPager(){
        // 初始化适配器并设置给ViewPager
        viewPager.adapter = if (pad) MonthPadPagerAdapter(context) else MonthPagerAdapter(context)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                scrollPosition = position
                // ViewPager reports the left visible page and the fraction of the next one, so
                // height blends linearly between neighbours. Example: position 0, offset 0.4, prev
                // 250, current 300 gives 150 + 120 = 270.
                val height: Float = when {
                    position < 1 -> (CalendarSettings.prevHeight * (1 - positionOffset)) + (CalendarSettings.currentHeight * positionOffset)
                    position == 1 -> (CalendarSettings.currentHeight * (1 - positionOffset)) + (CalendarSettings.nextHeight * positionOffset)
                    else -> {
                        CalendarSettings.nextHeight
                    }
                }
                // Reassigning the params each frame makes the pager relayout at the blended
                // height.
                val layoutParams = viewPager.layoutParams
                layoutParams.height = height.toInt()
                viewPager.layoutParams = layoutParams
                Log.d("addOnPageChangeListener","onPageScrolled: $position  $positionOffset " +
                        "$positionOffsetPixels--------$height")
            }

            override fun onPageSelected(position: Int) {
            }

            @SuppressLint("LongLogTag")
            override fun onPageScrollStateChanged(state: Int) {
                Log.d("addOnPageChangeListeners","onPageScrollStateChanged: $state")
                // At idle, scrollPosition 0 or 2 means the drag settled on an edge page. The
                // adapter then rewrites the dates and views before the jump back to 1, so page 1
                // shows what the edge page showed. At position 1, nothing shifts. isScrolling is
                // true for any non-idle state.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // 确保切换后pager索引维持在1
                    when (scrollPosition) {
                        0 -> {
                            (viewPager.adapter as BasePagerAdapter).shiftPrevious()
                            viewPager.setCurrentItem(1, false)
                        }
                        2 -> {
                            (viewPager.adapter as BasePagerAdapter).shiftNext()
                            viewPager.setCurrentItem(1, false)
                        }
                    }
                    CalendarSettings.isScrolling = false
                }else{
                    CalendarSettings.isScrolling = true
                }
            }
        })

        // 设置预加载页数
        viewPager.offscreenPageLimit = 2

        // 设置 ViewPager 显示中间页
        viewPager.setCurrentItem(1, false)
    }

    /**
     * Each height is the row count of that slot's month, from calculateHeight.
     */
    fun updatePageHeights() {
        CalendarSettings.currentHeight = calculateHeight(CalendarDays().monthDays(threeDaysList[1]).size)
        CalendarSettings.prevHeight = calculateHeight(CalendarDays().monthDays(threeDaysList[0]).size)
        CalendarSettings.nextHeight = calculateHeight(CalendarDays().monthDays(threeDaysList[2]).size)
    }

    fun refreshMonthViews(){
        // Tags match those set in instantiateItem, so view i shows threeDaysList[i]. Views that
        // are not found are skipped.
        for (i in 0..<viewPager.childCount){
            (findViewWithTag<MonthDrawView>("Month:$i"))?.apply {
                onDateSelected(threeDaysList[i])
                requestLayout() // 请求重新布局
                invalidate()       // 请求重绘
            }
        }
        monthChangeListener?.onMonthChanged()
    }

    fun refreshWeekViews(isDiffMonth: Boolean?){
        for (i in 0..<viewPager.childCount){
            (findViewWithTag<WeekDrawView>("Week:$i"))?.apply {
                onDateSelected(threeDaysList[i])
                requestLayout() // 请求重新布局
                invalidate()       // 请求重绘
            }
        }
        // Notifies whenever the result is non-null, whatever its value.
        if (isDiffMonth!=null){
            monthChangeListener?.onMonthChanged()
        }
    }

    /**
     * Same layout as the initial array, but centred on selectedDate; the heights are then
     * recomputed.
     */
    fun buildMonthDates(selectedDate: Date) {
        val calendar = Calendar.getInstance().apply {
            time = selectedDate
        }
        val today = calendar.time
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.add(Calendar.MONTH, -1)
        val preFirstDay = calendar.time
        calendar.add(Calendar.MONTH, 2)
        val nextFirstDay = calendar.time
        threeDaysList[0] = preFirstDay
        threeDaysList[1] = today
        threeDaysList[2] = nextFirstDay
        updatePageHeights()
    }

    /**
     * Example: 10 May gives 3 May, 10 May, 17 May.
     */
    fun buildWeekDates(selectedDate: Date) {
        val calendar = Calendar.getInstance().apply {
            time = selectedDate
        }
        val today = calendar.time
        calendar.add(Calendar.DAY_OF_MONTH, -7)
        val preWeekDay = calendar.time
        calendar.add(Calendar.DAY_OF_MONTH, 14)
        val nextWeekDay = calendar.time
        threeDaysList[0] = preWeekDay
        threeDaysList[1] = today
        threeDaysList[2] = nextWeekDay
        CalendarSettings.prevHeight = itemHeight
        CalendarSettings.nextHeight = itemHeight
        CalendarSettings.currentHeight = itemHeight
    }

    /**
     * Each pager child is cast to BaseDrawView. The map is also stored so the mode switches can
     * reapply it.
     */
    fun setDailyCounts(dailyCounts: Map<String, ClassCalendarModel.DailyCount>?) {
        this.dailyCounts = dailyCounts
        for (i in 0..<viewPager.childCount) {
            (viewPager.getChildAt(i) as BaseDrawView).apply {
                setDailyCounts(this@CalendarView.dailyCounts)
            }
        }
    }

    fun setMonthChangeListener(changeMonthListener: MonthChangeListener) {
        this.monthChangeListener = changeMonthListener
    }

    interface MonthChangeListener{
        fun onMonthChanged()
    }

    open inner class MonthPagerAdapter(context: Context) : BasePagerAdapter(context) {
        /**
         * The old centre date moves to the next slot unchanged. The new centre is the first day of
         * the old previous month, or pendingDay if it is set; that value is used once and reset to
         * 0. Example: [1 Apr, 15 May, 1 Jun] becomes [1 Mar, 1 Apr, 15 May]. Heights rotate, so
         * only the new previous height is computed.
         */
        override fun shiftPrevious() {
            val nextDate = threeDaysList[1]
            val calendar = Calendar.getInstance().apply {
                time = threeDaysList[0]
            }
            calendar.set(Calendar.DAY_OF_MONTH,
                if (CalendarSettings.pendingDay == 0) {
                    1
                } else {
                    CalendarSettings.pendingDay.also {
                        CalendarSettings.pendingDay = 0
                    }
                }
            )
            val todayDate: Date = calendar.time
            calendar.add(Calendar.MONTH,-1)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            val preDate = calendar.time
            threeDaysList[0] = preDate
            threeDaysList[1] = todayDate
            threeDaysList[2] = nextDate

            val currentHeight = CalendarSettings.prevHeight
            val nextHeight = CalendarSettings.currentHeight
            val preHeight = calculateHeight(CalendarDays().monthDays(threeDaysList[0]).size)

            CalendarSettings.prevHeight = preHeight
            CalendarSettings.currentHeight = currentHeight
            CalendarSettings.nextHeight = nextHeight

            CalendarSettings.selectedDate.value = threeDaysList[1]
            refreshMonthViews()
            (parent as? CalendarLayout?)?.onCalendarHeightChanged()
        }

        /**
         * Mirror of shiftPrevious. Example: [1 Apr, 15 May, 1 Jun] becomes [15 May, 1 Jun, 1 Jul].
         * Only the new next height is computed.
         */
        override fun shiftNext() {
            val preDate = threeDaysList[1]
            val calendar = Calendar.getInstance().apply {
                time = threeDaysList[2]
            }
            calendar.set(Calendar.DAY_OF_MONTH,
                if (CalendarSettings.pendingDay == 0) {
                    1
                } else {
                    CalendarSettings.pendingDay.also {
                        CalendarSettings.pendingDay = 0
                    }
                }
            )
            val todayDate: Date = calendar.time
            calendar.add(Calendar.MONTH,1)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            val nextDate = calendar.time
            threeDaysList[0] = preDate
            threeDaysList[1] = todayDate
            threeDaysList[2] = nextDate

            val preHeight = CalendarSettings.currentHeight
            val currentHeight = CalendarSettings.nextHeight
            val nextHeight = calculateHeight(CalendarDays().monthDays(threeDaysList[2]).size)

            CalendarSettings.prevHeight = preHeight
            CalendarSettings.currentHeight = currentHeight
            CalendarSettings.nextHeight = nextHeight

            CalendarSettings.selectedDate.value = threeDaysList[1]
            refreshMonthViews()
            (parent as? CalendarLayout?)?.onCalendarHeightChanged()
        }

        /**
         * The tag lets refreshMonthViews find this page by its slot index.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            if (threeDaysList.isEmpty()) return super.instantiateItem(container, position)
            val monthDrawView = createMonthView()
            monthDrawView.onDateSelected(threeDaysList[position])
            monthDrawView.tag = "Month:$position"
            container.addView(monthDrawView)
            return monthDrawView
        }

        /**
         * Open so the pad adapter can supply its own view type.
         */
        open fun createMonthView(): MonthDrawView {
            return MonthDrawView(
                context, itemHeight,
                ThemeDataUtil.getColorFromThemConfigByColorId(context, R.color.classes_blue)
            )
        }
    }

    inner class MonthPadPagerAdapter(context: Context) : MonthPagerAdapter(context){
        override fun createMonthView(): MonthDrawViewPad {
            return MonthDrawViewPad(
                context, itemHeight,
                ThemeDataUtil.getColorFromThemConfigByColorId(context, R.color.classes_blue)
            )
        }
    }

    inner class WeekPagerAdapter(context: Context) : BasePagerAdapter(context) {
        /**
         * The old previous date becomes the centre, and the new previous date is seven days before
         * it. Example: [3 May, 10 May, 17 May] becomes [26 Apr, 3 May, 10 May]. Year and month
         * come from the new centre, with MONTH raised to 1-based.
         */
        override fun shiftPrevious() {
            val nextDate = threeDaysList[0]
            val todayDate = threeDaysList[1]
            val calendar = Calendar.getInstance().apply{
                time = nextDate
            }
            val nextYear = calendar.get(Calendar.YEAR)
            val nextMonth = calendar.get(Calendar.MONTH) + 1
            calendar.add(Calendar.DATE,-7)
            val preDate = calendar.time
            threeDaysList[0] = preDate
            threeDaysList[1] = nextDate
            threeDaysList[2] = todayDate

            CalendarSettings.selectedDate.value = threeDaysList[1]
            refreshWeekViews(CalendarSettings.isMonthChanged(nextYear,nextMonth))
        }

        /**
         * Example: [3 May, 10 May, 17 May] becomes [10 May, 17 May, 24 May]. Year and month come
         * from the new centre date.
         */
        override fun shiftNext() {
            val preDate = threeDaysList[1]
            val todayDate = threeDaysList[2]
            val calendar = Calendar.getInstance().apply {
                time = todayDate
            }
            val nextYear = calendar.get(Calendar.YEAR)
            val nextMonth = calendar.get(Calendar.MONTH) + 1
            calendar.add(Calendar.DATE,7)
            val nextDate = calendar.time
            threeDaysList[0] = preDate
            threeDaysList[1] = todayDate
            threeDaysList[2] = nextDate

            CalendarSettings.selectedDate.value = threeDaysList[1]
            refreshWeekViews(CalendarSettings.isMonthChanged(nextYear,nextMonth))
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            if (threeDaysList.isEmpty()) return super.instantiateItem(container, position)
            return WeekDrawView(
                context, itemHeight,
                ThemeDataUtil.getColorFromThemConfigByColorId(context, R.color.classes_blue)
            ).apply {
                onDateSelected(threeDaysList[position])
                tag = "Week:$position"
                container.addView(this)
            }
        }
    }

    /**
     * Always three pages. Before each page is removed, destroyItem calls refreshData on it.
     */
    abstract inner class BasePagerAdapter(val context: Context) : PagerAdapter(), PageShiftCallback {

        /**
         * Keeps the PagerAdapter default, so existing pages stay in place; their content changes
         * only through the refresh methods.
         */
        override fun getItemPosition(`object`: Any): Int {
            return super.getItemPosition(`object`)
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            (obj as BaseDrawView).refreshData()
            container.removeView(obj)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return 3
        }
    }

    interface PageShiftCallback {
        fun shiftPrevious()
        fun shiftNext()
    }

    // 根据天数（每 7 天一行）计算日历高度
    fun calculateHeight(size: Int): Float {
        // Integer division drops any partial week. Example: 35 days with itemHeight 50 gives 5 ×
        // 50 = 250, and 38 days also gives 250.
        return (size / 7) * itemHeight
    }

}
