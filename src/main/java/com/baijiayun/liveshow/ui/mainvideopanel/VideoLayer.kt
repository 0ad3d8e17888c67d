/*
 * Arranges one to four children into cells that are half the view's width or height. One child
 * fills the view, two sit side by side, and three put one full-height child on the left with two
 * stacked on the right. Four form a two-by-two grid. onMeasure gives each child an AT_MOST spec
 * matching the cell that onLayout later assigns, so both methods must keep the same case table.
 * With zero or more than four children, no child is measured or placed.
 */
package com.baijiayun.liveshow.ui.mainvideopanel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

internal class VideoLayer : FrameLayout {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // child positions are relative to this view, so only padding is applied
        val newTop = paddingTop
        val newBottom = bottom - top - paddingBottom
        val newLeft = paddingStart
        val newRight = right - left - paddingEnd
        val childCount = childCount
        // Cells use half the full width and height, not the padded size. For example, width 1000
        // gives 500-pixel columns starting at paddingStart and paddingStart + 500.
        val parentWidth = right - left
        val parentHeight = bottom - top
        when (childCount) {
            1 -> {
                getChildAt(0).layout(newLeft, newTop, newRight, newBottom)
            }
            2 -> {
                for (i in 0 until childCount) {
                    // i % 2 picks the column, so child 0 goes left and child 1 goes right.
                    val childLeft = newLeft + parentWidth / 2 * (i % 2)
                    getChildAt(i).layout(childLeft, newTop, childLeft + parentWidth / 2, newBottom)
                }
            }
            3 -> {
                for (i in 0 until childCount) {
                    val v = getChildAt(i)
                    if (i == 0) {
                        v.layout(newLeft, newTop, newLeft + parentWidth / 2, newBottom)
                    } else {
                        val childLeft = newLeft + parentWidth / 2
                        // i / 2 is 0 for child 1 and 1 for child 2. With height 800, child 1
                        // starts at newTop and child 2 starts at newTop + 400.
                        val childTop = newTop + parentHeight / 2 * (i / 2)
                        v.layout(childLeft, childTop, childLeft + parentWidth / 2, childTop + parentHeight / 2)
                    }
                }
            }
            4 -> {
                for (i in 0 until childCount) {
                    val childLeft = newLeft + parentWidth / 2 * (i % 2)
                    // Children fill row by row: child 2 is column 0, row 1, and child 3 is column
                    // 1, row 1.
                    val childTop = newTop + parentHeight / 2 * (i / 2)
                    getChildAt(i).layout(childLeft, childTop, childLeft + parentWidth / 2, childTop + parentHeight / 2)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        // The view always takes the spec sizes whatever the mode or the children, so an
        // UNSPECIFIED spec of size 0 yields a zero-sized view.
        setMeasuredDimension(w, h)
        val childCount = childCount
        when (childCount) {
            1 -> {
                // AT_MOST lets a child report a smaller size, but onLayout still stretches it to
                // the full cell bounds.
                val w1 = MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST)
                val h1 = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST)
                getChildAt(0).measure(w1, h1)
            }
            2 -> {
                val w1 = MeasureSpec.makeMeasureSpec(w / 2, MeasureSpec.AT_MOST)
                val h1 = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST)
                for (i in 0 until childCount) {
                    getChildAt(i).measure(w1, h1)
                }
            }
            3 -> {
                val w1 = MeasureSpec.makeMeasureSpec(w / 2, MeasureSpec.AT_MOST)
                val h1 = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST)
                val w2 = MeasureSpec.makeMeasureSpec(w / 2, MeasureSpec.AT_MOST)
                val h2 = MeasureSpec.makeMeasureSpec(h / 2, MeasureSpec.AT_MOST)
                for (i in 0 until childCount) {
                    val v = getChildAt(i)
                    if (i == 0) {
                        v.measure(w1, h1)
                    } else {
                        v.measure(w2, h2)
                    }
                }
            }
            4 -> {
                val w1 = MeasureSpec.makeMeasureSpec(w / 2, MeasureSpec.AT_MOST)
                val h1 = MeasureSpec.makeMeasureSpec(h / 2, MeasureSpec.AT_MOST)
                for (i in 0 until childCount) {
                    getChildAt(i).measure(w1, h1)
                }
            }
        }
    }
}
