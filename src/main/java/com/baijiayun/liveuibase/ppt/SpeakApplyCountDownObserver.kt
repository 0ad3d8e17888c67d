/*
 * Passes a non-null pair to the fragment's speak-apply countdown, but only while the router's
 * speak-apply status equals 1.
 */
package com.baijiayun.liveuibase.ppt

private class SpeakApplyCountDownObserver(
    private val model: PPTViewModel,
    private val fragment: BasePPTFragment
) : (Pair<Int, Int>?) -> Unit {
    override fun invoke(d: Pair<Int, Int>?) {
        d ?: return
        if (model.getRouterViewModel().getSpeakApplyStatus().getValue() == 1) {
            fragment.showSpeakApplyCountDown(d.first, d.second)
        }
    }
}
