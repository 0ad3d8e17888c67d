package com.baijiayun.liveuibase.widgets.focus

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout that takes focus (and clicks) as one button, for keys as well as touch.
 */
class FocusConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        isFocusable = true
        isClickable = true
    }
}
