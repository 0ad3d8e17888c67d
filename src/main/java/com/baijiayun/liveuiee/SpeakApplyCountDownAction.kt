package com.baijiayun.liveuiee

internal class SpeakApplyCountDownAction(private val model: ToolsViewModel,
                                         private val fragment: LiveEEToolsFragment)
    : (Pair<Int, Int>?) -> Unit {
    override fun invoke(countDown: Pair<Int, Int>?) {
        // Null countdowns are ignored, and the countdown shows only while speak apply status is 1.
        countDown?.let {
            val status = model.routerViewModel.speakApplyStatus.value
            if (status == 1) {
                fragment.run {
                    showSpeakApplyCountDown(countDown.first, countDown.second)
                }
            }
        }
    }
}
