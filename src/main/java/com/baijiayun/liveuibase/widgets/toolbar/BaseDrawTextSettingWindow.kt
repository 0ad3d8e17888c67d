package com.baijiayun.liveuibase.widgets.toolbar

import android.content.Context

/**
 * The text tool's menu: a colour row and a row of text sizes.
 */
abstract class BaseDrawTextSettingWindow(context: Context) : BaseDrawMenuWindow(context) {

    init {
        addColorRow { onChangeColor(it) }
        addTextRow(TEXT_SIZES.map { it.toString() }) { onChangeTextSize(TEXT_SIZES[it]) }
    }

    abstract fun onChangeColor(data: ColorSelectData?)

    abstract fun onChangeTextSize(textSize: Int)

    companion object {
        val TEXT_SIZES = intArrayOf(12, 16, 20, 24)
    }
}
