/*
 * Moves the room activity to another branch hall: the hall's enter URL is parsed into both
 * join-code and sign entry models, which are stored before the room is re-entered.
 */
package com.baijiayun.liveuiee

import android.net.Uri
import com.baijiayun.livebase.utils.LiveBaseUtils
import com.baijiayun.livecore.models.LPBranchHallInfo

internal class BranchHallEnterAction(private val activity: LiveEERoomActivity) : (LPBranchHallInfo) -> Unit {
    override fun invoke(info: LPBranchHallInfo) {
        val url = Uri.parse(info.enterUrl)
        activity.joinCodeEnterRoomModel = LiveBaseUtils.parseJoinCodeEnterRoomModel(url)
        activity.signEnterRoomModel = LiveBaseUtils.parseSignEnterRoomModel(url)
        activity.doReEnterRoom(true)
    }
}
