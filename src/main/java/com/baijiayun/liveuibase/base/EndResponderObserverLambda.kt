package com.baijiayun.liveuibase.base

import kotlin.jvm.internal.Lambda

internal class EndResponderObserverLambda(private val activity: LiveRoomActivity) : Lambda<Unit>(1), Function1<String?, Unit> {
  override fun invoke(message: String?) {
    // Does nothing when the container is null; the message is unused.
    activity.responderButtonContainer?.apply {
      removeView(activity.responderRobButton)
    }
  }
}
