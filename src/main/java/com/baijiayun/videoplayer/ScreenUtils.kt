package com.baijiayun.videoplayer

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build

/** Facts about the screen the app draws on. */
object ScreenUtils {

    /** The activity's screen has a cutout (notch) at its edge. */
    @JvmStatic
    fun isNotchScreen(context: Context?): Boolean {
        var current = context
        while (current is ContextWrapper && current !is Activity) {
            current = current.baseContext
        }
        val activity = current as? Activity ?: return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        return activity.window?.decorView?.rootWindowInsets?.displayCutout != null
    }
}
