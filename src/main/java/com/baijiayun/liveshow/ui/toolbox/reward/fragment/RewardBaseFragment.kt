/*
 * Base for reward screens: it checks whether the viewer can pay, builds an LPRewardModel from a
 * reward config and sends it through the room's live-show view model. Subclasses supply the
 * balance check and the click handling. Every outcome of a send (config change, success or error)
 * sets notifyDismiss to true, and the subscription is tied to rewardViewModel through AutoDispose.
 */
package com.baijiayun.liveshow.ui.toolbox.reward.fragment

import android.util.Log
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel
import com.baijiayun.livecore.models.livereward.LPRewardModel
import com.baijiayun.liveshow.ui.toolbox.reward.RewardViewModel
import com.baijiayun.liveshow.ui.base.LiveShowBaseFragment
import com.uber.autodispose.AutoDispose
import kotlin.math.roundToInt

abstract class RewardBaseFragment(val rewardViewModel: RewardViewModel) : LiveShowBaseFragment() {

    /**
     * 是否需要绑定手机号，只要有一个为空就要绑定手机号
     */
    fun isNotBindPhone(): Boolean {
        // True when phone or token is empty, the balance has not loaded yet, or its first flag is
        // false; the null check runs before the !! so it cannot throw.
        return liveShowRouterViewModel.getRewardPhone().isEmpty()
                || liveShowRouterViewModel.getRewardToken().isEmpty()
                || rewardViewModel.coinBalance.value==null
                || (!rewardViewModel.coinBalance.value!!.first)
    }

    /**
     * 是否余额不足
     * @param price 打赏价格,单位为元
     */
    abstract fun isNotEnoughBalance(price: Float): Boolean

    fun startReward(lpLiveRewardConfigModel: LPLiveRewardConfigModel) {
        val lpRewardModel = LPRewardModel()
        // A config missing either name or image is sent as cash (type 1) with no image or effects;
        // otherwise it is a gift (type 2) copying the config's fields.
        if (lpLiveRewardConfigModel.name == null
            || lpLiveRewardConfigModel.imgUrl == null) {//打赏现金
            lpRewardModel.rewardName = "现金"
            // Price is in yuan and money in fen, so a price of 9.99 becomes about 999.0 and rounds
            // to 999.
            lpRewardModel.money = (lpLiveRewardConfigModel.price * 100).roundToInt()
            lpRewardModel.type = 1
            lpRewardModel.customImg = ""
            lpRewardModel.specialEffects = 0
            lpRewardModel.isFloat = false
            lpRewardModel.token = liveShowRouterViewModel.getRewardToken()
        } else { //打赏礼物
            lpRewardModel.rewardName = lpLiveRewardConfigModel.name
            lpRewardModel.money = (lpLiveRewardConfigModel.price * 100).roundToInt()
            lpRewardModel.type = 2
            lpRewardModel.customImg = lpLiveRewardConfigModel.imgUrl
            lpRewardModel.specialEffects = lpLiveRewardConfigModel.specialEffects
            lpRewardModel.isFloat = lpLiveRewardConfigModel.isFloat
            lpRewardModel.token = liveShowRouterViewModel.getRewardToken()
            lpRewardModel.giftUrl = lpLiveRewardConfigModel.giftUrl
        }
        liveShowRouterViewModel.liveRoom.liveShowVM.startReward(lpRewardModel)
            .filter {
                // Config-change results are dropped here so subscribe never sees them; the config
                // refresh lets the user retry.
                if (it.isConfigChange) {//配置更新，请重试打赏
                    showToastMessage("配置更新，请重试打赏")
                    rewardViewModel.notifyDismiss.value = true
                    liveShowRouterViewModel.liveRoom.liveShowVM.triggerUpdateRewardConfig()
                    return@filter false
                }else{
                    return@filter true
                }
            }
            .`as`(AutoDispose.autoDisposable(rewardViewModel))
            .subscribe({ lpRewardResultModel ->
                liveShowRouterViewModel.lastOrderCode = lpRewardResultModel.code
                rewardViewModel.notifyDismiss.value = true
            }, {
                showToastMessage("打赏失败：" + it.message)
                Log.d("RewardBaseFragment", "startReward: " + it.message)
                rewardViewModel.notifyDismiss.value = true
            })
    }

    /**
     *  点击打赏按钮，进行打赏操作
     */
    abstract fun clickToStartReward(price: Float?)


}
