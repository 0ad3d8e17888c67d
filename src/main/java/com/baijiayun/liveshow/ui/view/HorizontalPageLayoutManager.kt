/*
 * A RecyclerView layout manager that pages items sideways. The one scroll position, offsetX, is
 * kept between 0 and the start of the last page. Layout and each scroll detach every child and
 * attach again only the items of the pages overlapping the visible window. Cell size comes from
 * the measured size divided by columns and rows. The scroll offset, extent and range it reports
 * are in pixels of whole pages, which PageScrollHelper reads to snap to pages.
 */
package com.baijiayun.liveshow.ui.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

/**
 * Lays the items out in pages of rows x columns that scroll sideways, one page as wide as the
 * list; items fill a page row by row. The list's height, when not fixed, is rows times the height
 * of an item.
 */
class HorizontalPageLayoutManager(private val rows: Int, private val columns: Int) : RecyclerView.LayoutManager() {

    /**
     * Pixels scrolled from the start of the first page; onLayoutChildren, scrollHorizontallyBy and
     * scrollToPosition all keep it within 0..maxOffset().
     */
    private var offsetX = 0
    private var itemWidth = 0
    private var itemHeight = 0

    val pageSize: Int get() = rows * columns

    /**
     * Rounds up: 10 items in 2 × 4 pages gives (10 + 7) / 8 = 2 pages.
     */
    val pageCount: Int get() = if (itemCount == 0) 0 else (itemCount + pageSize - 1) / pageSize

    private val pageWidth: Int get() = width - paddingLeft - paddingRight

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally() = true

    /**
     * With auto-measure off, RecyclerView calls the onMeasure below.
     */
    override fun isAutoMeasureEnabled() = false

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        val width = View.MeasureSpec.getSize(widthSpec)
        var height = View.MeasureSpec.getSize(heightSpec)
        // An unfixed height is taken from the first item measured at one cell's width; a 60-pixel
        // item with 2 rows and no padding asks for 120, or for 100 under AT_MOST 100.
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY && state.itemCount > 0) {
            val first = recycler.getViewForPosition(0)
            val cellWidth = (width - paddingLeft - paddingRight) / columns
            first.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val wanted = first.measuredHeight * rows + paddingTop + paddingBottom
            // The measured view goes back to the recycler, so it can be reused in layout.
            recycler.recycleView(first)
            height = if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) min(wanted, height) else wanted
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            offsetX = 0
            return
        }
        if (state.isPreLayout) return
        itemWidth = pageWidth / columns
        // The height is shared evenly among the rows; pixels left over from the division stay
        // empty at the bottom.
        itemHeight = (height - paddingTop - paddingBottom) / rows
        // Clamps the offset when items shrink; going from 3 pages to 2 at a 300-pixel page width
        // turns an offset of 600 into 300.
        offsetX = min(offsetX, maxOffset())
        fill(recycler, state)
    }

    /**
     * The start of the last page, or 0 when there is one page or none.
     */
    private fun maxOffset(): Int = max(0, (pageCount - 1) * pageWidth)

    /**
     * Attaches the items of the pages in view at the current offset.
     */
    private fun fill(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Every child is scrapped first; views not picked up again below stay in scrap and are
        // recycled at the end.
        detachAndScrapAttachedViews(recycler)
        // Stops here while the width is zero, before the divisions by pageWidth.
        if (pageWidth <= 0) return
        val firstPage = offsetX / pageWidth
        // With 300-pixel pages, offset 450 gives pages 1 and (450 + 299) / 300 = 2, both in part;
        // offset 300 gives page 1 alone.
        val lastPage = min(pageCount - 1, (offsetX + pageWidth - 1) / pageWidth)
        for (page in firstPage..lastPage) {
            for (i in 0 until pageSize) {
                val position = page * pageSize + i
                if (position >= state.itemCount) break
                val view = recycler.getViewForPosition(position)
                addView(view)
                // The space passed as used leaves exactly one cell, itemWidth × itemHeight, for
                // the child to measure in.
                measureChildWithMargins(view, pageWidth - itemWidth, height - itemHeight)
                // Page 1, column 2, itemWidth 75, pageWidth 300, offset 450 and no padding give
                // 300 + 150 − 450 = 0, the left edge.
                val left = paddingLeft + page * pageWidth + (i % columns) * itemWidth - offsetX
                val top = paddingTop + (i / columns) * itemHeight
                layoutDecorated(view, left, top, left + itemWidth, top + itemHeight)
            }
        }
        // Copied first because removing a view changes the recycler's scrap list.
        val scrap = ArrayList(recycler.scrapList)
        for (holder in scrap) {
            removeAndRecycleView(holder.itemView, recycler)
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Offset 250, dx 100 and maxOffset 300 give target 300 and return 50; the 50 not consumed
        // tells RecyclerView the edge was reached.
        val target = (offsetX + dx).coerceIn(0, maxOffset())
        val consumed = target - offsetX
        if (consumed == 0) return 0
        offsetX = target
        fill(recycler, state)
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        if (pageSize <= 0) return
        // Jumps to the start of the position's page; with 8 items a page and 300-pixel pages,
        // position 10 gives offset 300.
        offsetX = (position / pageSize * pageWidth).coerceIn(0, maxOffset())
        requestLayout()
    }

    override fun computeHorizontalScrollOffset(state: RecyclerView.State) = offsetX

    override fun computeHorizontalScrollExtent(state: RecyclerView.State) = pageWidth

    /**
     * The range is all pages end to end; PageScrollHelper derives the last page from it.
     */
    override fun computeHorizontalScrollRange(state: RecyclerView.State) = pageCount * pageWidth
}
