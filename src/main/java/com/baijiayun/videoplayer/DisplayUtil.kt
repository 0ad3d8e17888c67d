package com.baijiayun.videoplayer

import android.content.Context

/** The screen checks of the playback lists. */
object DisplayUtil {

    /** A screen at least 600 dp wide on its shortest side, a pad's; false without a context. */
    fun isLargeScreen(context: Context?) = context != null && context.resources.configuration.smallestScreenWidthDp >= 600
}
