/*
 * Defines a loading screen: device check before entering, launch progress, error and success
 * callbacks, and a root view.
 */
package com.baijiayun.liveuibase.loading

import android.view.View
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livecore.context.LiveRoom

interface ILoadingWindow {


     fun checkDevice(enterRoom:() -> Unit)
     fun onLaunchSteps(step: Int, total: Int)
     fun onLaunchError(error: LPError)
     fun onLaunchSuccess(room: LiveRoom?)
     fun getView(): View
}
