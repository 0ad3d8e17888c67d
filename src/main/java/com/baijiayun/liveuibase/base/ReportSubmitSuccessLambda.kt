/*
 * Handles a successful report submission by showing a success toast and disposing the activity's
 * report subscription; the result value is ignored.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ToastUtil

internal class ReportSubmitSuccessLambda(private val activity: LiveRoomActivity) : Function1<Boolean?, Unit> {
  override fun invoke(result: Boolean?) {
    ToastUtil(activity).setText(activity.getString(R.string.bjy_base_submit_success)).show()
    activity.disposableOfReport?.dispose()
  }
}
