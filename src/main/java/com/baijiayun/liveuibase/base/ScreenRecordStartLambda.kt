/*
 * Starts screen-recording detection when invoked with true; false does nothing.
 */
package com.baijiayun.liveuibase.base

internal class ScreenRecordStartLambda(private val activity: LiveRoomActivity) : Function1<Boolean, Unit> {
  override fun invoke(enabled: Boolean) {
    if (enabled) {
      activity.screenRecordDetector.startDetection()
    }
  }
}
