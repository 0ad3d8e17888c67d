package com.baijiayun.liveuibase.base

import com.baijiayun.bjyutils.query.QueryPlus
import com.baijiayun.liveuibase.R

internal class ResponderPrepareLambda(private val prepareTime: Int, private val activity: LiveRoomActivity) : Function1<Long, Unit> {
  override fun invoke(elapsed: Long) {
    // Once the countdown is over, the prepare view gives way to the responder button
    if (elapsed == prepareTime.toLong()) {
      activity.responderButtonContainer?.apply {
        removeView(activity.responderPrepareView)
      }
      activity.showResponderButton()
    }
    // Shows prepareTime minus elapsed, e.g. 5 - 2 shows 3; this also runs on the final tick.
    QueryPlus.with(activity.responderPrepareView).id(R.id.responder_student_counting_down).text((prepareTime - elapsed).toString())
  }
}
