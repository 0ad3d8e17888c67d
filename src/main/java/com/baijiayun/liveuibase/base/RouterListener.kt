package com.baijiayun.liveuibase.base

import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPBJTimerModel
import com.baijiayun.liveuibase.widgets.AwardView

/**
 * What the room screen (the activity) does for its fragments and windows: shows and ends windows,
 * opens the screens the toolbox and menus lead to, and hears when they are dismissed.
 */
interface RouterListener : LifecycleOwner {

    fun getLiveRoom(): LiveRoom

    /**
     * Shows the window on the toolbox layer, width x height, in the middle or at the edge.
     */
    fun showWindow(window: BaseWindow?, width: Int, height: Int, isCenter: Boolean = false)

    fun destroyWindow(window: BaseWindow?)

    fun isClickable(): Boolean = true

    fun navigateToQAInteractive() {}

    fun navigateToShare() {}

    fun showRedPacketPublish() {}

    fun showResponderWindow() {}

    fun showTimer(timerModel: LPBJTimerModel?) {}

    fun onDismissQAInteractive() {}

    fun onDismissRollCall(isForce: Boolean) {}

    fun onDismissAdminTimer() {}

    fun onDismissAnnouncement() {}

    fun onDismissRedPacketPublish() {}

    fun onDismissAnswerer() {}

    fun onDismissSetting() {}

    fun getFollowReadContainer(): LinearLayout? = null

    fun getAwardView(): AwardView? = null

    fun getMsgWallTextView(): TextView? = null
}
