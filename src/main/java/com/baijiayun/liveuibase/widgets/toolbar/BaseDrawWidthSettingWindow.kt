package com.baijiayun.liveuibase.widgets.toolbar

import android.content.Context

/**
 * The brush menu: a colour row and a width row (the marker's wider widths when showMarker).
 */
abstract class BaseDrawWidthSettingWindow(showMarker: Boolean, context: Context) : BaseDrawMenuWindow(context) {

    init {
        addColorRow { onChangeColor(it) }
        addWidthRow(if (showMarker) MARKER_WIDTHS else PEN_WIDTHS) { onChangeWidth(it) }
    }

    abstract fun onChangeColor(colorSelectData: ColorSelectData)

    abstract fun onChangeWidth(widthSelectData: WidthSelectData)

    companion object {
        val PEN_WIDTHS = floatArrayOf(2f, 4f, 6f, 8f)
        val MARKER_WIDTHS = floatArrayOf(8f, 12f, 16f)
    }
}
