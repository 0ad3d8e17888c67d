/*
 * Arranges up to four child views in equal cells: one child fills the view, two sit side by side,
 * three put the first in the left half and stack the rest on the right, and four form a two-by-two
 * grid. onMeasure gives each child an exact size equal to its cell, and onLayout places it at the
 * matching offset, so the two switches must agree for each count. With no children or more than
 * four, children are neither measured nor placed.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import android.view.View.MeasureSpec.EXACTLY
import android.widget.FrameLayout

class VideoGridLayer : FrameLayout {

    @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
            context,
            attrs,
            defStyleAttr,
            defStyleRes)

    /**
     * Cell sizes are half the full width and height, while offsets start from the padding edges.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val height = b - t
        val top = paddingTop
        val bottom = height - paddingBottom
        val start = paddingStart
        val end = width - paddingEnd

        when (childCount) {
            1 -> getChildAt(0).layout(start, top, end, bottom)
            2 -> for (i in 0 until childCount) {
                // Index parity picks the column: with width 800 and no padding, child 0 starts at
                // 0 and child 1 at 400.
                val left = start + width / 2 * (i % 2)
                getChildAt(i).layout(left, top, left + width / 2, bottom)
            }
            // first child fills the left half, the others stack in the right half
            3 -> for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (i == 0) {
                    child.layout(start, top, start + width / 2, bottom)
                } else {
                    val left = start + width / 2
                    // Integer division gives the row: child 1 gets row 0 and child 2 row 1, so
                    // with height 600 they start at 0 and 300.
                    val childTop = top + height / 2 * (i / 2)
                    child.layout(left, childTop, left + width / 2, childTop + height / 2)
                }
            }
            4 -> for (i in 0 until childCount) {
                // Children fill row by row, so index 2 maps to column 0, row 1.
                val left = start + width / 2 * (i % 2)
                val childTop = top + height / 2 * (i / 2)
                getChildAt(i).layout(left, childTop, left + width / 2,
                        childTop + height / 2)
            }
            else -> {
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the size of each spec whatever its mode and reports it as this view's own size.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)

        when (childCount) {
            // Each child gets an exact spec sized to the cell onLayout gives it.
            1 -> getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, EXACTLY), MeasureSpec.makeMeasureSpec(height,
                    EXACTLY))
            2 -> for (i in 0 until childCount) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / 2, EXACTLY),
                        MeasureSpec.makeMeasureSpec(height,
                                EXACTLY))
            }
            3 -> for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (i == 0) {
                    child.measure(MeasureSpec.makeMeasureSpec(width / 2, EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, EXACTLY))
                } else {
                    child.measure(MeasureSpec.makeMeasureSpec(width / 2, EXACTLY),
                            MeasureSpec.makeMeasureSpec(height / 2, EXACTLY))
                }
            }
            4 -> for (i in 0 until childCount) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / 2, EXACTLY),
                        MeasureSpec.makeMeasureSpec(height / 2, EXACTLY))
            }
            else -> {
            }
        }
    }

}
