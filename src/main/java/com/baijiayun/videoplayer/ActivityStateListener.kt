/*
 * Contract for tracking activity resume and pause, reporting foreground state and notifying
 * registered callbacks of visibility changes.
 */
package com.baijiayun.videoplayer

import android.app.Activity

internal interface ActivityStateListener {
    fun onActivityResumed(activity: Activity)
    fun onActivityPaused(activity: Activity)
    fun addCallback(callback: Callback)
    val isInForeground: Boolean

    interface Callback {
        fun onVisibilityChanged(activity: Activity, visibility: VisibilityState)
    }
}
