package com.baijiayun.videoplayer

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import com.baijiayun.bjyutils.screen.DisplayUtils

/** What kind of device the app runs on. */
object DeviceUtils {

    /** A pad, as the resources tell it (the same test that chooses the pad home after login). */
    @JvmStatic
    fun isPad(context: Context?): Boolean = context != null && DisplayUtils.isPad(context)

    @JvmStatic
    fun isTablet(context: Context?): Boolean = isPad(context)

    /** A device whose natural orientation is landscape, e.g. a pad. */
    @JvmStatic
    fun isLandscapeDevice(context: Context?): Boolean = isPad(context)

    /** The screen has a navigation bar below the app's window. */
    @JvmStatic
    fun hasNavigationBar(context: Context?): Boolean {
        val activity = context as? Activity ?: return false
        val real = DisplayMetrics()
        val usable = DisplayMetrics()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getRealMetrics(real)
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getMetrics(usable)
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels
    }
}
