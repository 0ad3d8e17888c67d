/*
 * Holds state shared by the live-show screens of one activity. This covers the reward gift and
 * cash options, selection indexes, audio and video toggles, and many LiveData channels that
 * fragments observe to show panels, clear the screen or start payment. The reward token and bound
 * phone go to an MMKV store named by rewardFileName, so unlike the rest of this state they persist
 * beyond the view model and the process.
 */
package com.baijiayun.liveshow.ui.base

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.models.LPCommandLotteryModel
import com.baijiayun.livecore.models.LPRedPacketModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel
import com.baijiayun.livecore.models.livereward.LPRechargeParamsModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.tencent.mmkv.MMKV

class LiveShowRouterViewModel: RouterViewModel() {

    /**
     * The store ID and both keys must stay unchanged for values saved earlier to be read back.
     */
    val rewardFileName = "live_show_reward_bind"
    val rewardToken1 = "reward_token"
    val rewardBindPhone = "reward_bind_phone"

    var giftModels: ArrayList<LPLiveRewardConfigModel> = arrayListOf()
    var cashModels: ArrayList<String> = arrayListOf()

    /**
     * Both indexes start at -1, which is not a valid list position.
     */
    var lastCashSelected = -1
    var lastGiftSelected = -1
    var minSetupMoney = 0.01f
    var lastOrderCode = ""

    val teacherIn = MutableLiveData<Pair<Boolean, IUserModel?>>()
    val userCount = MutableLiveData<Int>() // 直播进入人数
    val actionLiveLikeCount = MutableLiveData<Int>() // 点赞数量
    val actionLiveGiftSend = MutableLiveData<LPLiveRewardConfigModel>() // 礼物打赏
    val actionMessageGift = MutableLiveData<LPLiveRewardConfigModel>()
    val actionProductVisible = MutableLiveData<Boolean>() // show product
    var isVideoOn = true
    var isAudioOn = true
    var speakStatus = MutableLiveData<Int>()
    /**
     * The LiveData of Unit act as signals, so observers react to each post rather than to a
     * carried value.
     */
    var updateTeacherSpeakButton = MutableLiveData<Unit>()

    var speakApplyCount = MutableLiveData<Int>()
    var speakMessage = MutableLiveData<String>()
    var showStudentVideoMenu = MutableLiveData<IMediaModel>()
    val switchFullScreen = MutableLiveData<Boolean>()

    val showShareFragment = MutableLiveData<Unit>()
    val showRedPacketFragment = MutableLiveData<Pair<Boolean, LPRedPacketModel>>()
    val showRedPacketWindow = MutableLiveData<Unit>()
    var showSpecialEffects = true

    val showRechargeFragment = MutableLiveData<Boolean>()
    val showPhoneBindDialog = MutableLiveData<Unit>()
    val notifyRewardConfigChange = MutableLiveData<Unit>() // 刷新 cash gift meta
    val notifyCashConfigChange = MutableLiveData<Unit>()
    val notifyGiftConfigChange = MutableLiveData<Unit>()

    val callUpWePay = MutableLiveData<LPRechargeParamsModel>()
    val showSpeakInviteDlg = MutableLiveData<Boolean>() // boolean show or hide
    val clearScreen = MutableLiveData<Boolean>() // clear screen
    val enableDragClearScreen = MutableLiveData<Boolean>() // drag to clear screen
    val settingCameraAndMicStatus = MutableLiveData<Unit>()
    val actionKickOut = MutableLiveData<LPError>() // kicked out of the room
    val liveShowNoVideoLivedata = MutableLiveData<Boolean>() // no video on screen
    val showActivePublish = MutableLiveData<LPCommandLotteryModel>() // an activity published to students
    val showCardWebViewPreviewDialog = MutableLiveData<Boolean>() // open the card's link

    /**
     * A null argument skips its key and leaves the previously stored value in place; passing both
     * null writes nothing.
     */
    fun saveRewardConfig(token: String?, phone:String? ) {
        MMKV.mmkvWithID(rewardFileName).apply {
            token?.let {
                encode(rewardToken1, it)
            }
            phone?.let {
                encode(rewardBindPhone, it)
            }
        }
    }

    /**
     * Both getters return an empty string when the key was never saved.
     */
    fun getRewardPhone(): String = MMKV.mmkvWithID(rewardFileName).decodeString(rewardBindPhone, "")
    fun getRewardToken(): String = MMKV.mmkvWithID(rewardFileName).decodeString(rewardToken1, "")

    /**
     * True when either list has an entry; for example, no cash options and one gift still shows
     * the entrance.
     */
    fun isShowRewardEntrance() = cashModels.isNotEmpty() || giftModels.isNotEmpty()

    var lastClickTimeMillis: Long = 0
}
