/*
 * Snaps a horizontal RecyclerView to pages of its inner width. The offset at the start of each
 * drag is stored. A fling from there is replaced by a smooth scroll one page on or back. When
 * scrolling stops off a page boundary, the list is scrolled to the nearest page. Each smooth
 * scroll ends in another idle state; once it lands on a boundary of a new page, currentPage
 * changes and the listener hears it. Page limits come from the list's scroll range.
 */
package com.baijiayun.liveshow.ui.view

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Makes a paged list stop on whole pages: a fling turns one page, a slow drag settles on the
 * nearest page. Tells its listener the page the list settles on.
 */
class PageScrollHelper {

    interface OnPageChangeListener {
        fun onPageChange(index: Int)
    }

    private var recyclerView: RecyclerView? = null
    private var listener: OnPageChangeListener? = null
    /**
     * The offset at the moment the current drag began; the fling handler works from it.
     */
    private var startOffset = 0

    var currentPage = 0
        private set

    fun setOnPageChangeListener(listener: OnPageChangeListener?) {
        this.listener = listener
    }

    fun setUpRecycleView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                val width = pageWidth(recyclerView)
                if (width <= 0) return false
                // With 300-pixel pages, a rightward fling from 300 or 450 targets page 2; a
                // leftward one from 300 targets 0, from 450 targets page 1.
                val page = if (velocityX > 0) startOffset / width + 1 else startOffset / width - (if (startOffset % width == 0) 1 else 0)
                scrollToPage(recyclerView, page)
                // Returning true takes the fling over, so RecyclerView does not run its own.
                return true
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                val width = pageWidth(rv)
                if (width <= 0) return
                val offset = rv.computeHorizontalScrollOffset()
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> startOffset = offset
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (offset % width != 0) {
                            // 420 / 300 = 1.4 rounds to page 1 at offset 300; 480 rounds to page
                            // 2.
                            scrollToPage(rv, (offset.toFloat() / width).roundToInt())
                        } else if (offset / width != currentPage) {
                            currentPage = offset / width
                            listener?.onPageChange(currentPage)
                        }
                    }
                }
            }
        })
    }

    private fun pageWidth(rv: RecyclerView) = rv.width - rv.paddingLeft - rv.paddingRight

    private fun scrollToPage(rv: RecyclerView, page: Int) {
        val width = pageWidth(rv)
        val range = rv.computeHorizontalScrollRange()
        // A range of 900 with 300-pixel pages gives last page (900 − 1) / 300 = 2; an empty range
        // gives 0.
        val last = if (width > 0) ((range - 1) / width).coerceAtLeast(0) else 0
        val target = page.coerceIn(0, last) * width
        val dx = target - rv.computeHorizontalScrollOffset()
        // No scroll is started when the list already sits on the target.
        if (abs(dx) > 0) rv.smoothScrollBy(dx, 0)
    }
}
