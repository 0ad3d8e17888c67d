/*
 * When the lottery animation is dismissed, shows the lottery result on the activity first, then
 * removes the animation fragment.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.livecore.models.LPLotteryResultModel
import com.baijiayun.liveuibase.toolbox.lottery.LotteryAnimFragment

class LotteryAnimListener(private val activity: LiveRoomActivity, private val model: LPLotteryResultModel, private val fragment: LotteryAnimFragment) : LotteryAnimFragment.AnimListener {
  override fun onAnimDismiss() {
    activity.showLotteryInfo(model)
    activity.removeFragment(fragment)
  }
}
