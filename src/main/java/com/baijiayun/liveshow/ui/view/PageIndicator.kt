/*
 * Draws one dot per page of a RecyclerView, the current one opaque white. attachToRecyclerView
 * registers as the PageScrollHelper's page listener, which moves the current dot, and counts the
 * pages. adapterDataObserver recounts them, but only once the caller registers it on the adapter.
 * Item count and page size go through the same ceiling division as HorizontalPageLayoutManager.
 */
package com.baijiayun.liveshow.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.kt.getDp

/**
 * A row of dots under a paged list, one per page, the current page's dot filled. Hidden while the
 * list has one page or none.
 */
class PageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 3.getDp.toFloat()
    private val gap = 8.getDp.toFloat()
    private var recyclerView: RecyclerView? = null
    private var pageCount = 0
    private var current = 0

    /**
     * Recounts the pages whenever the list's items change.
     */
    val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        // Only the events that can change the item count are handled; range changes and moves keep
        // it the same.
        override fun onChanged() = update()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()
    }

    fun attachToRecyclerView(recyclerView: RecyclerView, pageScrollHelper: PageScrollHelper) {
        this.recyclerView = recyclerView
        // Replaces any listener the helper already had.
        pageScrollHelper.setOnPageChangeListener(object : PageScrollHelper.OnPageChangeListener {
            override fun onPageChange(index: Int) {
                current = index
                invalidate()
            }
        })
        update()
    }

    private fun update() {
        val count = recyclerView?.adapter?.itemCount ?: 0
        // Any other layout manager makes one page of all items, so the dots stay hidden; with
        // HorizontalPageLayoutManager, 10 items at 8 a page give 2.
        val pageSize = (recyclerView?.layoutManager as? HorizontalPageLayoutManager)?.pageSize ?: count
        pageCount = if (count == 0 || pageSize <= 0) 0 else (count + pageSize - 1) / pageSize
        // If the current page no longer exists, the first dot becomes the current one.
        if (current >= pageCount) current = 0
        // INVISIBLE keeps the view's space, so the list above it does not shift.
        visibility = if (pageCount > 1) VISIBLE else INVISIBLE
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is one dot's diameter plus padding, resolved against the spec.
        val wanted = (2 * radius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageCount <= 1) return
        val total = pageCount * 2 * radius + (pageCount - 1) * gap
        // Centres the row: 3 pages, radius 6 and gap 16 take 3 × 12 + 2 × 16 = 68 pixels, so in a
        // 200-pixel view the first centre is at 66 + 6 = 72.
        var x = (width - total) / 2 + radius
        val y = height / 2f
        for (i in 0 until pageCount) {
            paint.color = if (i == current) Color.WHITE else Color.argb(0x66, 0xFF, 0xFF, 0xFF)
            canvas.drawCircle(x, y, radius, paint)
            x += 2 * radius + gap
        }
    }
}
