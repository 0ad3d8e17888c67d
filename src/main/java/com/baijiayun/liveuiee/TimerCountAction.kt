package com.baijiayun.liveuiee

import com.baijiayun.bjyutils.kt.getFormatterTime

internal class TimerCountAction(private val hasPast: Long,
                                private val activity: LiveEERoomActivity)
    : (Long) -> Unit {
    override fun invoke(aLong: Long) {
        // Negative sums clamp to zero, e.g. hasPast -10 plus aLong 3 shows 0, not -7.
        val time = if (hasPast + aLong < 0) 0 else hasPast + aLong

        activity.run {
            menuTimeTv.text = getString(R.string.bjy_base_living_risk, getFormatterTime(time.toInt()))
        }

    }
}
