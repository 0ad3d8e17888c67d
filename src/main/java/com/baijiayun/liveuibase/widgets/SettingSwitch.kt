package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.baijiayun.liveuibase.R

/**
 * A row of options of a setting, one of them checked: by default two, on (position 0) and off
 * (position 1); setSubOptionList gives others (the camera's resolutions). A tap on another option
 * checks it and tells the listener (this, position); setCheckedStatus and setCheckedPosition show
 * the state the room is in without telling it, unless asked to.
 */
class SettingSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var listener: ((SettingSwitch?, Int) -> Unit)? = null
    private var options: List<String> = listOf(context.getString(R.string.bjy_base_setting_switch_on),
        context.getString(R.string.bjy_base_setting_switch_off))

    var checkedPosition = -1
        private set

    init {
        orientation = HORIZONTAL
        buildOptions()
    }

    fun setOnCheckedChangeListener(listener: (SettingSwitch?, Int) -> Unit) {
        this.listener = listener
    }

    /** Checks on (true) or off; with notify the listener is told as for a tap. */
    @JvmOverloads
    fun setCheckedStatus(on: Boolean, notify: Boolean = false) {
        check(if (on) 0 else 1, notify)
    }

    fun setCheckedPosition(position: Int) {
        check(position, false)
    }

    fun setSubOptionList(list: List<String>) {
        options = ArrayList(list)
        buildOptions()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (i in 0 until childCount) getChildAt(i).isEnabled = enabled
    }

    private fun buildOptions() {
        removeAllViews()
        options.forEachIndexed { index, text ->
            val option = TextView(context)
            option.text = text
            option.gravity = Gravity.CENTER
            option.setPadding(24, 8, 24, 8)
            option.isEnabled = isEnabled
            option.setBackgroundResource(R.drawable.bjy_base_setting_switch_option_bg)
            option.setOnClickListener {
                if (index != checkedPosition) check(index, true)
            }
            addView(option, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        check(checkedPosition, false)
    }

    private fun check(position: Int, notify: Boolean) {
        checkedPosition = position
        for (i in 0 until childCount) getChildAt(i).isSelected = i == position
        if (notify && position in 0 until childCount) listener?.invoke(this, position)
    }
}
