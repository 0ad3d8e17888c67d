package com.baijiayun.groupclassui.dialog

import com.baijiayun.groupclassui.user.IUserInteractionListener

/**
 * Implementers must supply only the two data-change callbacks. Every other user interaction
 * notification defaults to doing nothing.
 */
interface FullAndReplaceListener : IUserInteractionListener {

    override fun notifyUserDataChange()

    override fun notifyActiveUserDataChange()

    override fun notifyCurrentSeatFull() {
        //do nothing
    }

    override fun notifyForbidHandUp(forbid: Boolean) {
        //do nothing
    }

    override fun notifyForbidStatus() {
        //do nothing
    }

    override fun notifyHandsUpUserDataSetChange() {
        //do nothing
    }

    override fun notifyOnlineUserCountChange() {
        //do nothing
    }

    override fun notifyOnlineUserDataSetChange() {
        //do nothing
    }

    override fun notifySpeakApplyResult() {
        //do nothing
    }

    override fun notifyStudyRoomSwitch() {
        //do nothing
    }

    override fun showBlockedUserFreeAllUI() {
        //do nothing
    }
}
