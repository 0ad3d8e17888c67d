package com.baijiayun.videoplayer

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build

/** What the screen is like. */
object ScreenUtils {

    /**
     * The screen has a cutout (notch) at its edge, as the window of the context's activity reports
     * it; false without an activity or before its window is attached.
     */
    @JvmStatic
    fun isNotchScreen(context: Context?): Boolean {
        var base = context
        while (base is ContextWrapper && base !is Activity) {
            base = base.baseContext
        }
        val activity = base as? Activity ?: return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false
        }
        return activity.window?.decorView?.rootWindowInsets?.displayCutout != null
    }
}
