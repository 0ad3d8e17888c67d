package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The layer over the room screen that award animations play on.
 */
class AwardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr)
