/*
 * Hands a screen-capture result code and intent to ScreenshotService, then starts that service
 * from the live room activity.
 */
package com.baijiayun.liveuibase.base

import android.content.Intent
import com.baijiayun.livebase.utils.ScreenshotService
import com.baijiayun.livebase.utils.ScreenshotUtil

internal class CaptureScreenLambda(
  private val resultCode: Int,
  private val data: Intent?,
  private val activity: LiveRoomActivity
) : Function1<Boolean?, Unit> {
  override fun invoke(result: Boolean?) {
    // Both are set before startService so the started service can read them; the Boolean argument
    // is ignored.
    ScreenshotService.resultCode = resultCode
    ScreenshotService.data = data
    ScreenshotUtil.startService(activity)
  }
}
