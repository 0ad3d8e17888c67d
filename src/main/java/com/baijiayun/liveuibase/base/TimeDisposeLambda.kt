/*
 * Callback taking a time value; each call sends a speak-invite request for the pair's first
 * string, with false.
 */
package com.baijiayun.liveuibase.base

/**
 * Holds the activity so invoke can reach its router view model's speak queue.
 */
internal class TimeDisposeLambda(private val activity: LiveRoomActivity, private val entry: Pair<String, Boolean>) : Function1<Long, Unit> {
    override fun invoke(time: Long) {
        // 计时结束后以 false 发送发言邀请请求
        activity.run { routerViewModel.liveRoom.speakQueueVM.sendSpeakInviteReq(entry.first, false) }
    }
}
