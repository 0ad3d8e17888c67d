/*
 * Draws a calendar grid as rows of seven cells and leaves each cell's drawing, the row count, date
 * selection and data refresh to subclasses. onMeasure sizes the view from getAllRows() and
 * itemHeight, and onDraw walks the rows and hands each cell's bounds to drawItem through drawRow.
 * The shared draw helpers give subclasses rounded backgrounds, borders, text and hint dots, and
 * getDailyCount looks up per-day counts stored by setDailyCounts. onTouchEvent drops a gesture as
 * a click once it has moved more than 50px, so only taps reach the click listener.
 */
package com.ixtavan.live.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ixtavan.live.R
import com.ixtavan.live.data.model.ClassCalendarModel
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.videoplayer.CalendarDays
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

abstract class BaseDrawView : View, View.OnClickListener {

    // 基础资源与颜色初始化
    val baseWhite : Int = ThemeDataUtil.getColorFromThemConfigByColorId(context,R.color.white)
    val mainTextColor : Int = ThemeDataUtil.getColorFromThemConfigByColorId(context,R.color.main_text_color)
    val assistantTextColor = Color.parseColor("#3303081A")
    val classBlue = ThemeDataUtil.getColorFromThemConfigByColorId(context,R.color.classes_blue)
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    private var viewCache = mutableMapOf<Int, View>()

    // 核心参数
    var itemHeight = 50f
    /**
     * This relies on classBlue being declared above, because Kotlin runs property initializers in
     * declaration order; both constructor paths then overwrite it.
     */
    private var selectedBgColor = classBlue

    // 点击事件相关
    var clickX = 0f
    var clickY = 0f
    /**
     * Set during ACTION_MOVE and read on ACTION_UP, so a drag never ends in a click.
     */
    private var dragged = false

    // 数据与尺寸
    var items: List<CalendarDays.DateInfo>? = null
    /**
     * Keys are date strings in the yyyy-MM-dd pattern of dateFormat, and getDailyCount looks them
     * up.
     */
    private var dailyCounts: Map<String, ClassCalendarModel.DailyCount>? = null

    /**
     * Only redraws, because the counts do not change the measured size.
     */
    fun setDailyCounts(map: Map<String, ClassCalendarModel.DailyCount>?) {
        dailyCounts = map
        invalidate()
    }

    /**
     * Written in onMeasure and read by onDraw, so both stay 0 until the first measure pass.
     */
    private var viewWidth = 0f
    private var viewHeight = 0f

    // 画笔初始化（懒加载）
    private val bgPaint by lazy {
        Paint().apply { style = Paint.Style.FILL }
    }

    val textPaint by lazy {
        Paint().apply {
            color = mainTextColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 2f
            textSize = getDp(16f)
            textAlign = Paint.Align.CENTER
        }
    }

    /** 绘制标识点 */
    fun drawHintPoint(canvas: Canvas, centerX: Float, centerY: Float, color: Int) {
        hintPointPaint.color = color
        canvas.drawCircle(centerX, centerY, getDp(2.5f), hintPointPaint)
    }

    private val hintPointPaint by lazy {
        Paint().apply {
            this.color = classBlue
            style = Paint.Style.FILL
        }
    }

    /** 抽象方法：子类需要实现的核心绘制逻辑 */
    abstract fun drawItem(
        canvas: Canvas,
        itemData: CalendarDays.DateInfo,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    )

    abstract fun getRowIndex(x: Float, y: Float): Int
    abstract fun onDateSelected(date: Date)
    abstract fun getAllRows(): Int
    abstract fun refreshData()

    /** 绘制单行的通用逻辑 */
    private fun drawRow(
        canvas: Canvas,
        row: Int,
        left: Float,
        right: Float,
        top: Float,
        bottom: Float
    ) {
        // Row r covers items r*7 through r*7+6. For example, row 2 draws indices 14..20, and with
        // viewWidth 700 each cell is 100 wide.
        val startIndex = row * 7
        val endIndex = startIndex + 6
        val singleItemWidth = (right - left) / 7

        var itemLeft = left
        // The first cell spans 0 to one cell width, and each step moves both edges right by one
        // cell width.
        var itemRight = singleItemWidth
        val itemTop = top
        val itemBottom = bottom

        for (index in startIndex..endIndex) {
            // When items is set, it must hold seven entries for every row that getAllRows()
            // reports, or indexing goes past its end. When items is null, nothing is drawn.
            items?.let { drawItem(canvas, it[index], itemLeft, itemTop, itemRight, itemBottom) }
            itemLeft = itemRight
            itemRight += singleItemWidth
        }
    }

    /** 绘制选中背景的通用方法 */
    fun drawSelectedBackground(
        canvas: Canvas,
        rectF: RectF,
        cornerRadius: Float
    ) {
        // bgPaint is shared with drawStrokeBorder, so the style is set again here to undo a
        // leftover STROKE.
        bgPaint.color = selectedBgColor
        bgPaint.style = Paint.Style.FILL
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, bgPaint)
    }

    /** 绘制日期文本 */
    fun drawDayText(
        canvas: Canvas,
        day: String,
        centerX: Float,
        centerY: Float,
        textColor: Int
    ) {
        textPaint.color = textColor
        canvas.drawText(day, centerX, centerY, textPaint)
    }

    /** 绘制描边背景 */
    fun drawStrokeBorder(
        canvas: Canvas,
        rectF: RectF,
        cornerRadius: Float
    ) {
        bgPaint.color = assistantTextColor
        bgPaint.style = Paint.Style.STROKE
        bgPaint.strokeWidth = 1f
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, bgPaint)
    }

    /** 计算文本垂直居中的调整值 */
    fun Paint.FontMetrics.getTextVerticalOffset(): Float {
        val baseline = bottom
        // This shifts a centre y to a text baseline. With top -20 and bottom 5 it gives (5+20)/2-5
        // = 7.5.
        return (baseline - top) / 2 - baseline
    }

    /** 获取日期对应的课程数量 */
    fun getDailyCount(date: Date): Int {
        // The date is formatted in the default time zone. A null map or a missing key gives 0.
        val dateKey = dateFormat.format(date)
        val model = dailyCounts?.get(dateKey)
        return model?.totalCount ?: 0
    }

    // 构造方法
    constructor(context: Context, itemHeight: Float, selectedBgColor: Int)
            : super(context) { setup(itemHeight, selectedBgColor) }

    /**
     * The XML constructors chain down to the four-argument one, which reads itemHeight and the
     * selection colour from attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        initAttributes(context, attrs)
    }

    /** 初始化参数和点击事件 */
    private fun setup(itemHeight: Float, selectedBgColor: Int) {
        this.itemHeight = itemHeight
        this.selectedBgColor = selectedBgColor
        setOnClickListener(this)
    }

    /** 从attrs中读取自定义参数 */
    private fun initAttributes(context: Context, attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BaseDrawView)
        // Falls back to 50f and classBlue when the attributes are absent.
        itemHeight = ta.getDimension(0, 50f)
        selectedBgColor = ta.getColor(1, classBlue)
        ta.recycle()
        // The view is its own click listener, so subclasses handle taps in onClick, reached
        // through super.onTouchEvent.
        setOnClickListener(this)
    }

    // 基础工具方法
    fun Calendar.isToday(): Boolean {
        // Compares year, month and day against the current time in the default time zone, and
        // ignores the time of day.
        val today = Calendar.getInstance()
        return get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
    }

    fun Calendar.isSameDay(selectedDate: Date): Boolean {
        // Builds a calendar at selectedDate and compares fields, so two times on the same date
        // match.
        val today = Calendar.getInstance().apply { setTime(selectedDate) }
        return get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
    }

    fun Calendar.isSameMonth(selectedDate: Date): Boolean {
        val today = Calendar.getInstance().apply { setTime(selectedDate) }
        return get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                get(Calendar.MONTH) == today.get(Calendar.MONTH)
    }

    fun setItemList(list: List<CalendarDays.DateInfo>) {
        items = list
        // requestLayout is needed because the measured height depends on getAllRows(), which can
        // change with the new list.
        requestLayout()
        invalidate()
    }

    // 绘制逻辑
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rows = getAllRows()
        for (row in 0 until rows) {
            // Row r spans r*itemHeight to (r+1)*itemHeight. With itemHeight 50, row 1 covers
            // 50..100.
            drawRow(canvas, row, 0f, viewWidth, row * itemHeight, (row + 1) * itemHeight)
        }
    }

    // 尺寸测量
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is forced to rows × itemHeight whatever the parent asks. For example, 6 rows
        // at 50 give exactly 300px.
        viewHeight = getAllRows() * itemHeight
        val heightSpec = MeasureSpec.makeMeasureSpec(viewHeight.roundToInt(), MeasureSpec.EXACTLY)
        // The width never drops below 700px, so a 600px spec is measured as 700.
        viewWidth = max(MeasureSpec.getSize(widthMeasureSpec) * 1.0f, 700f)
        super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth.roundToInt(), MeasureSpec.EXACTLY), heightSpec)
    }

    // 触摸事件处理
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Multi-touch events are refused outright and never produce a click.
        if (event!!.pointerCount > 1) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                clickX = event.x
                clickY = event.y
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                // A move of more than 50px on either axis marks the gesture as a drag and stops
                // passing events to super.
                if (abs(event.y - clickY) > 50f || abs(event.x - clickX) > 50f) {
                    dragged = true
                    return false
                }
            }
            MotionEvent.ACTION_UP -> {
                // ACTION_UP after a drag skips super, so no click fires, and it resets the flag
                // for the next gesture.
                if (dragged) {
                    dragged = false
                    return false
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    // 根据 id 获取 view，如果缓存有就返回缓存，否则 findViewById 并缓存
    fun getCachedView(id: Int): View? {
        // Only a non-null result is cached, so ids that are not found are looked up again each
        // time. Call clearViewCache when the children change.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
