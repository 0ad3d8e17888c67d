/*
 * Arranges a list of strings as a grid of equal-size TextViews in a ConstraintLayout, with each
 * cell constrained to its neighbours. Settings come from XML attributes in init and can be changed
 * by chainable setters. Nothing appears until setData supplies a list and build() runs
 * resetLayout, which adds one child per item. LEFT rows grow rightward from the parent start,
 * while RIGHT rows anchor each row's last item and chain the earlier items leftward from it. Child
 * index equals data index, and selection, click handling and enableItem all use it to find views.
 */
package com.baijiayun.liveshow.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveshow.ui.R
import androidx.core.content.ContextCompat

/**
 * 网格布局，用于生成限定行列的布局
 */
class GirdConstraintLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Index of the selected item, or -1 when none; it is applied to items as they are built and
     * changed by their click handler.
     */
    private var selectedPosition = -1

    private var itemContentList: List<String>? = null
    /**
     * Items per row; must be positive, since each item's row and column come from index % column.
     */
    private var column: Int = 3
    private var rowGravity: RowGravity = RowGravity.LEFT

    /**
     * Horizontal gap in pixels between items of a row; rowInterval is the vertical gap between
     * rows.
     */
    private var columnInterval = 20.dp

    private var rowInterval = 20.dp

    /**
     * A pixel size, applied with COMPLEX_UNIT_PX in generateTextView.
     */
    private var itemTextSize: Int = 12.dp

    private var itemContentColor: ColorStateList? = null

    /**
     * Kept as a builder so each item gets its own drawable from build().
     */
    private var itemBg: DrawableBuilder? = null

    private var itemWidth = 80.dp
    private var itemHeight = 28.dp

    /**
     * Called with the data index only when a click changes the selection.
     */
    private var actionListener: ((position: Int) -> Unit)? = null

    init {

        val array = context.obtainStyledAttributes(attrs, R.styleable.GirdConstraintLayout)

        itemWidth = array.getDimension(R.styleable.GirdConstraintLayout_item_width, 80.dp * 1f).toInt()
        itemHeight = array.getDimension(R.styleable.GirdConstraintLayout_item_height, 28.dp * 1f).toInt()

        itemTextSize = array.getDimension(R.styleable.GirdConstraintLayout_item_text_size, 12.dp * 1f).toInt()

        itemContentColor = ThemeDataUtil.getColorCheckWhite2MainText(context)

        column = array.getInt(R.styleable.GirdConstraintLayout_column, 3)

        columnInterval = array.getDimension(R.styleable.GirdConstraintLayout_column_margin, 20.dp * 1f).toInt()

        rowInterval = array.getDimension(R.styleable.GirdConstraintLayout_row_margin, 20.dp * 1f).toInt()

        // Attribute value 0 gives LEFT; any other value gives RIGHT.
        val rowLayoutDir = array.getInt(R.styleable.GirdConstraintLayout_row_gravity, 0)
        rowGravity = if (rowLayoutDir == 0) RowGravity.LEFT else RowGravity.RIGHT

        array.recycle()

        // No data is set yet here, so this returns at once; items appear only after setData and
        // build.
        resetLayout()

    }

    /**
     * 重置布局
     */
    private fun resetLayout() {

        val dataList = itemContentList ?: return

        // The items of an earlier build go first: the constraints below find the items by their
        // index among the children.
        removeAllViews()
        for (i in dataList.indices) {
            if (rowGravity == RowGravity.LEFT) {
                rowLeftLayout(i)
            } else {
                rowRightLayout(i, dataList.size)
            }
        }
        requestLayout()
    }

    /**
     * 递归地把行内前面的各项依次约束到其后一项的左侧
     */
    private fun recursionRowRightLayout(index: Int, endIndex: Int) {

        // Stops once the row start is chained. With column 3 and row 3..5, call (4,3) chains 4 to
        // 5, call (3,3) chains 3 to 4, and call (2,3) returns.
        if (index < endIndex) return

        // The next item is already a child, because the row's anchor item is added before the
        // recursion starts.
        val endId = getChildAt(index + 1).id

        val currentChild = getChildAt(index)

        val lp = currentChild.layoutParams as LayoutParams

        lp.endToStart = endId
        lp.topToTop = endId
        lp.bottomToBottom = endId
        lp.marginEnd = columnInterval

        currentChild.layoutParams = lp

        recursionRowRightLayout(index - 1, endIndex)
    }

    /**
     * 行右侧排列
     */
    private fun rowRightLayout(index: Int, dataSize: Int) {

        val lp = LayoutParams(
                itemWidth,
                itemHeight
        )

        val textView = generateTextView(index)

        // Index of the first item in this item's row; e.g. 7 with column 3 gives 6.
        val rowStart = (index - index.rem(column))

        // With fewer items than a column, only the last item is anchored, at the parent's top end,
        // and the others are chained to it.
        if (dataSize < column) {
            if (index == dataSize - 1) {
                if (index - column >= 0) {
                    lp.endToEnd = getChildAt(
                            if ((index + 1).rem(column) == 0) {
                                index - column
                            } else {
                                index - (index + 1).rem(column)
                            }
                    ).id

                    lp.topToBottom = lp.endToEnd
                    lp.topMargin = rowInterval
                } else {
                    lp.topToTop = ConstraintSet.PARENT_ID
                    lp.endToEnd = ConstraintSet.PARENT_ID
                }

                textView.layoutParams = lp

                addView(textView, lp)

                recursionRowRightLayout(index - 1, if (rowStart >= 0) rowStart else 0)

                return
            }
        } else {

            // An item is anchored when it closes its row, whether the row is full or the final
            // short row. Earlier items of the row stay unconstrained until recursionRowRightLayout
            // places them.
            if (index == dataSize - 1 || index % column == column - 1) {
                if (index - column >= 0) {
                    // Aligns with the end of the previous row's last item and sits below it. With
                    // column 3, index 5 gives 5-3=2. With 8 items, the last index 7 has (7+1)%3=2
                    // and gives 7-2=5, so a short row lines up with the right edge above.
                    lp.endToEnd = getChildAt(
                            if ((index + 1).rem(column) == 0) {
                                index - column
                            } else {
                                index - (index + 1).rem(column)
                            }
                    ).id

                    lp.topToBottom = lp.endToEnd
                    lp.topMargin = rowInterval
                } else {
                    // First row: pinned to the parent's top and end.
                    lp.topToTop = ConstraintSet.PARENT_ID
                    lp.endToEnd = ConstraintSet.PARENT_ID
                }

                textView.layoutParams = lp

                addView(textView, lp)

                recursionRowRightLayout(index - 1, if (rowStart >= 0) rowStart else 0)

                return
            }
        }

        textView.layoutParams = lp
        // Non-anchor item: left without constraints until its row's anchor is added.
        addView(textView, lp)
    }

    fun setItemSelectedListener(action: (position: Int) -> Unit) {
        actionListener = action
    }

    /**
     * 行左侧排列
     */
    private fun rowLeftLayout(index: Int) {
        val lp = LayoutParams(
                itemWidth,
                itemHeight
        )

        val textView: TextView = generateTextView(index)

        // A row's first item starts at the parent start. Row one sits at the parent top; later
        // rows sit below index - column, the first item of the previous row.
        if (index % column == 0) {
            if (index == 0) {
                lp.topToTop = ConstraintSet.PARENT_ID
                lp.startToStart = ConstraintSet.PARENT_ID
            } else {
                lp.startToStart = ConstraintSet.PARENT_ID
                lp.topToBottom = getChildAt(index - column).id

                lp.topMargin = rowInterval
            }
        } else {
            // Any other item follows the previous item and is aligned to its top and bottom.
            lp.startToEnd = getChildAt(index - 1).id
            lp.topToTop = lp.startToEnd
            lp.bottomToBottom = lp.startToEnd

            lp.marginStart = columnInterval
        }

        textView.layoutParams = lp

        addView(textView, lp)

    }

    /**
     * 初始化子控件
     */
    private fun generateTextView(index: Int): TextView {
        val textView = TextView(context)
        // Each item needs its own id, since the constraints refer to items by id.
        textView.id = View.generateViewId()
        textView.gravity = Gravity.CENTER

        itemContentColor?.let {
            textView.setTextColor(it)
        }

        itemBg?.let {
            textView.background = it.build()
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize.toFloat())

        textView.text = itemContentList?.get(index)

        // Restores the selection from selectedPosition on each rebuild.
        if (selectedPosition == index) {
            textView.isSelected = true
        }

        textView.setOnClickListener {
            // Clicking the item that is already selected does nothing and skips the listener.
            // Otherwise the previous selection, found by child index, is cleared.
            if (selectedPosition != -1) {
                if (selectedPosition == index) return@setOnClickListener

                val lastSelectedView = getChildAt(selectedPosition)
                lastSelectedView.isSelected = false
            }

            val textView = getChildAt(index)
            textView.isSelected = true
            selectedPosition = index

            actionListener?.invoke(index)
        }

        return textView
    }

    /**
     * This and the setters below only store values; all except itemSize return this for chaining.
     * None rebuild, so build() must follow.
     */
    fun setData(list: MutableList<String>): GirdConstraintLayout {
        this.itemContentList = list
        return this
    }

    fun rowGravity(rowGravity: RowGravity): GirdConstraintLayout {
        this.rowGravity = rowGravity
        return this
    }

    /**
     * The first argument is the gap between rows; the second is the gap between items in a row.
     */
    fun interval(row: Int, column: Int): GirdConstraintLayout {
        this.rowInterval = row
        this.columnInterval = column
        return this
    }

    fun itemSize(itemWidth: Int, itemHeight: Int) {
        this.itemWidth = itemWidth
        this.itemHeight = itemHeight
    }

    fun itemBackground(selectDrawableBuilder: DrawableBuilder): GirdConstraintLayout {
        this.itemBg = selectDrawableBuilder
        return this
    }

    fun itemContentColorStateList(selectColorStateList: ColorStateList): GirdConstraintLayout {
        this.itemContentColor = selectColorStateList
        return this
    }

    fun build() = resetLayout()

    /**
     * Takes effect when items are next built.
     */
    fun initSelected(selectedPosition: Int): GirdConstraintLayout {
        this.selectedPosition = selectedPosition
        return this
    }

    /**
     * The index is a child index, equal to the data index, and must be within the built items.
     */
    fun enableItem(index: Int, enable: Boolean) {

        val v = getChildAt(index) as TextView

        v.isEnabled = enable

        if (enable) {
            v.setTextColor(itemContentColor)
        } else {
            v.setTextColor(ContextCompat.getColor(context, R.color.bjy_show_setting_button_disabled_color))
        }
    }

    /**
     * Does nothing before build, when there are no children.
     */
    fun enableAll(enable: Boolean) {
        (0 until childCount).forEach {
            enableItem(it, enable)
        }
    }

    enum class RowGravity {
        LEFT, RIGHT
    }

}
