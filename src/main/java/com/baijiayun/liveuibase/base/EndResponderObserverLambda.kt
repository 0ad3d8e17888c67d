/*
 * Removes the responder button from its container if the container exists; the message is ignored.
 */
package com.baijiayun.liveuibase.base

internal class EndResponderObserverLambda(private val activity: LiveRoomActivity) : Function1<String?, Unit> {
  override fun invoke(message: String?) {
    activity.responderButtonContainer?.apply {
      removeView(activity.responderRobButton)
    }
  }
}
