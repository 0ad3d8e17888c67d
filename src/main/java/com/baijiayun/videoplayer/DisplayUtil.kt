package com.baijiayun.videoplayer

import android.content.Context

/** The screen checks of the playback lists. */
object DisplayUtil {

    /** A screen at least 600 dp wide on its shortest side, a pad's (DeviceUtils.isPad); false without a context. */
    fun isLargeScreen(context: Context?) = DeviceUtils.isPad(context)
}
