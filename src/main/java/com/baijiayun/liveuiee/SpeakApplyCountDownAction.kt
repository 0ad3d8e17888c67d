package com.baijiayun.liveuiee

import com.baijiayun.liveuibase.base.LiveRoomActivity.Companion.SPEAK_APPLY_APPLYING

internal class SpeakApplyCountDownAction(private val model: ToolsViewModel,
                                         private val fragment: LiveEEToolsFragment)
    : (Pair<Int, Int>?) -> Unit {
    override fun invoke(countDown: Pair<Int, Int>?) {
        // Null countdowns are ignored, and the countdown shows only while a speak request waits.
        countDown?.let {
            val status = model.routerViewModel.speakApplyStatus.value
            if (status == SPEAK_APPLY_APPLYING) {
                fragment.run {
                    showSpeakApplyCountDown(countDown.first, countDown.second)
                }
            }
        }
    }
}
