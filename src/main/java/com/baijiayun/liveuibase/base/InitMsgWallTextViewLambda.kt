/*
 * Hides the message-wall text view, if present, whenever invoked; the tick value is ignored.
 */
package com.baijiayun.liveuibase.base

import android.view.View

internal class InitMsgWallTextViewLambda(private val activity: LiveRoomActivity) : Function1<Long?, Unit> {
  override fun invoke(tick: Long?) {
    activity.msgWallTextView?.visibility = View.GONE
  }
}
