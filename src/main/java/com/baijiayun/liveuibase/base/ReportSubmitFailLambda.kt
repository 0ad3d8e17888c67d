/*
 * Handles a failed report submission: shows a failure toast, prints the stack trace and disposes
 * the activity's report subscription.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ToastUtil

internal class ReportSubmitFailLambda(private val activity: LiveRoomActivity) : Function1<Throwable, Unit> {
  override fun invoke(error: Throwable) {
    ToastUtil(activity).setText(activity.getString(R.string.bjy_base_submit_fail)).show()
    error.printStackTrace()
    activity.disposableOfReport?.dispose()
  }
}
