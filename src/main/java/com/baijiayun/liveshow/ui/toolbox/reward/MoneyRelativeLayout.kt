package com.baijiayun.liveshow.ui.toolbox.reward

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.liveshow.ui.R

/**
 * The grid of recharge amounts: fixed amounts to tap and, for an editable item, an amount to type
 * (its text shows as the hint). One item is selected at a time; the listener hears the amount of
 * the item selected, 0 for an editable item still empty.
 */
class MoneyRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    class MoneyModel(val text: String, val money: Float, val editable: Boolean)

    interface ItemSelectedListener {
        fun itemSelected(money: Float, index: Int)
    }

    private var listener: ItemSelectedListener? = null
    private val items = ArrayList<TextView>()
    private var models: List<MoneyModel> = emptyList()
    private var selectedIndex = -1

    fun setItemSelectedListener(listener: ItemSelectedListener) {
        this.listener = listener
    }

    /**
     * Lays the amounts out, columns to a row, across the layout's width.
     */
    fun addMoneyItems(list: List<MoneyModel>, columns: Int) {
        removeAllViews()
        items.clear()
        models = list
        selectedIndex = -1
        val gap = 10.getDp
        val itemWidth = (width - paddingLeft - paddingRight - gap * (columns - 1)) / columns
        val itemHeight = 44.getDp
        list.forEachIndexed { index, model ->
            val item = if (model.editable) EditText(context).apply {
                hint = model.text
                keyListener = MoneyValueFilter()
                setOnFocusChangeListener { _, hasFocus -> if (hasFocus) select(index) }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        if (selectedIndex == index) listener?.itemSelected(amountOf(index), index)
                    }
                })
            } else TextView(context).apply {
                text = model.text
                setOnClickListener { select(index) }
            }
            item.gravity = Gravity.CENTER
            item.setTextColor(Color.WHITE)
            item.setHintTextColor(Color.argb(0x99, 0xFF, 0xFF, 0xFF))
            item.background = DrawableBuilder()
                .cornerRadius(4.getDp)
                .strokeWidth(1.getDp)
                .strokeColor(ContextCompat.getColor(context, R.color.bjy_show_setting_button_unselected_color))
                .strokeColorSelected(ContextCompat.getColor(context, R.color.bjy_show_setting_button_selected_color))
                .build()
            val params = LayoutParams(itemWidth, itemHeight)
            params.leftMargin = (index % columns) * (itemWidth + gap)
            params.topMargin = (index / columns) * (itemHeight + gap)
            addView(item, params)
            items.add(item)
        }
    }

    private fun amountOf(index: Int): Float {
        val item = items[index]
        return if (models[index].editable) item.text.toString().toFloatOrNull() ?: 0f else models[index].money
    }

    private fun select(index: Int) {
        selectedIndex = index
        items.forEachIndexed { i, view -> view.isSelected = i == index }
        if (!models[index].editable) {
            items.filterIndexed { i, _ -> models[i].editable }.forEach { it.clearFocus() }
        }
        listener?.itemSelected(amountOf(index), index)
    }

    /**
     * The keyboard came up for the editable amount: that item becomes the selected one.
     */
    fun onKeyboardShow() {
        val index = items.indexOfFirst { it.hasFocus() }
        if (index >= 0 && index != selectedIndex) select(index)
    }

    /**
     * The keyboard went away: the typed amount stays selected, the field loses its cursor.
     */
    fun onKeyboardHide() {
        items.filterIndexed { i, _ -> models[i].editable }.forEach { it.clearFocus() }
        if (selectedIndex >= 0) listener?.itemSelected(amountOf(selectedIndex), selectedIndex)
    }
}
