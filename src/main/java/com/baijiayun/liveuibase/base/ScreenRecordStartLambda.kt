package com.baijiayun.liveuibase.base

import kotlin.jvm.internal.Lambda

internal class ScreenRecordStartLambda(private val activity: LiveRoomActivity) : Lambda<Unit>(1), Function1<Boolean, Unit> {
  override fun invoke(enabled: Boolean) {
    // Detection starts only when enabled; false leaves detection as it is.
    if (enabled) {
      activity.screenRecordDetector.startDetection()
    }
  }
}
