/*
 * A RelativeLayout that grows beyond the height it is offered when its children's measured
 * heights, summed as if stacked, exceed that height.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class AdaptiveHeightView : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxHeightSize = MeasureSpec.getSize(heightMeasureSpec)
        var heightTogether = 0
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            // Each child is measured against the parent's own specs. Margins are not added to the
            // sum.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val childHeight = child.measuredHeight
            heightTogether += childHeight
        }
        // Given 600 and children of 300 and 400, the sum of 700 wins and the view is measured with
        // EXACTLY 700. An UNSPECIFIED spec reports size 0, so any child with height forces this
        // path.
        if (maxHeightSize >= heightTogether) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            var heightMeasureSpec = heightMeasureSpec
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightTogether, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }
}
