package com.baijiayun.liveuibase.widgets.toolbar

import androidx.annotation.ColorInt

/**
 * A brush colour picked in a drawing menu.
 */
class ColorSelectData(@ColorInt val color: Int)
