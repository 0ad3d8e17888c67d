package com.baijiayun.liveuibase.widgets.focus

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text button that takes focus, for keys as well as touch.
 */
class FocusTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        isFocusable = true
        isClickable = true
    }
}
