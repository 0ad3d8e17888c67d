/*
 * Builds a popup of stacked rows inside one rounded, themed vertical LinearLayout. Subclasses call
 * addColorRow, addWidthRow and addTextRow from their own init blocks, which run after this class's
 * initializers, so rows already exists. Each call appends one horizontal row of 36dp cells. A pick
 * reports the cell's index, and the add method maps it back to its colour, width or label before
 * calling the caller's action.
 */
package com.baijiayun.liveuibase.widgets.toolbar

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow
import androidx.core.content.ContextCompat

/**
 * The drawing menus' popup (shape, width and text settings): rows of choices, one picked per row
 * and framed; a pick goes to the row's action.
 */
abstract class BaseDrawMenuWindow(context: Context) : BaseAutoArrangePopupWindow(context) {

    /**
     * Declared before init, so it is built when createView receives it. Rows added later by
     * subclasses land inside it.
     */
    private val rows = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(8.dp, 8.dp, 8.dp, 8.dp)
        background = DrawableBuilder()
            .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
            .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
            .build()
    }

    init {
        createView(rows, false)
    }

    override fun initViewDataHashMap() {}

    /** A row of the palette's colours. */
    protected fun addColorRow(onPick: (ColorSelectData) -> Unit) {
        // Reads the palette as colour ints, with 0 where an entry has no colour. The typed array
        // is recycled at once, since only the ints are kept.
        val colors = context.resources.obtainTypedArray(R.array.bjy_base_draw_colors)
        val items = (0 until colors.length()).map { colors.getColor(it, 0) }
        colors.recycle()
        addRow(items.map { color ->
            View(context).apply {
                layoutParams = LinearLayout.LayoutParams(20.dp, 20.dp)
                background = DrawableBuilder().oval().solidColor(color).build()
            }
        }) { onPick(ColorSelectData(items[it])) }
    }

    /** A row of brush widths, each shown as a dot of that width. */
    protected fun addWidthRow(widths: FloatArray, onPick: (WidthSelectData) -> Unit) {
        val dotColor = ContextCompat.getColor(context, R.color.bjy_base_main_text)
        addRow(widths.map { width ->
            val size = (width.toInt() + 2).dp
            View(context).apply {
                layoutParams = LinearLayout.LayoutParams(size, size)
                background = DrawableBuilder().oval().solidColor(dotColor).build()
            }
        }) { onPick(WidthSelectData(widths[it])) }
    }

    /** A row of words. */
    protected fun addTextRow(labels: List<String>, onPick: (Int) -> Unit) {
        addRow(labels.map { label ->
            TextView(context).apply {
                text = label
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(context, R.color.bjy_base_main_text))
            }
        }, onPick)
    }

    /**
     * No cell is framed until the first tap. A tap clears the frame from every cell of this row
     * only, frames the tapped cell and reports its index. Each row therefore keeps its own pick,
     * independent of the other rows.
     */
    private fun addRow(items: List<View>, onPick: (Int) -> Unit) {
        val row = LinearLayout(context)
        val frame = ContextCompat.getColor(context, R.color.base_main_color_layer_10)
        items.forEachIndexed { index, item ->
            val cell = LinearLayout(context).apply {
                gravity = Gravity.CENTER
                addView(item)
                setOnClickListener {
                    for (i in 0 until row.childCount) row.getChildAt(i).background = null
                    background = DrawableBuilder().cornerRadius(4.dp).strokeWidth(1.dp).strokeColor(frame).build()
                    onPick(index)
                }
            }
            row.addView(cell, LinearLayout.LayoutParams(36.dp, 36.dp))
        }
        rows.addView(row)
    }
}
