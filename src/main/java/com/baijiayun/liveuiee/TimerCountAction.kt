package com.baijiayun.liveuiee

import com.baijiayun.bjyutils.kt.getFormatterTime

internal class TimerCountAction(private val hasPast: Long,
                                private val activity: LiveEERoomActivity)
    : (Long) -> Unit {
    override fun invoke(tick: Long) {
        // Negative sums clamp to zero, e.g. hasPast -10 plus tick 3 shows 0, not -7.
        val time = if (hasPast + tick < 0) 0 else hasPast + tick

        activity.run {
            menuTimeTv.text = getString(R.string.bjy_base_living_risk, getFormatterTime(time.toInt()))
        }

    }
}
