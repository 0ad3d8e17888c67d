package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.view.View
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPMirrorModeModel
import com.baijiayun.livecore.models.LPRoomForbidChatResult
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.tencent.mmkv.MMKV

class SettingRoomControlFragment : BaseSettingFragment() {
    private var subscriptionOfForbidAllChat: Disposable? = null
    private var subscriptionOfForbidRaiseHand: Disposable? = null
    private var subscriptionOfForbidAllAudio: Disposable? = null
    private var disposableOfMirrorModeSwitch: Disposable? = null
    private var lastMirrorModeModel = LPMirrorModeModel()

    private val mmkv: MMKV by lazy {
        MMKV.defaultMMKV()
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_room_control
    }

    override fun init(savedInstanceState: Bundle?) {
        initRoomControlContainer()
    }

    private fun hideMirrorMenu(){
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).visibility(View.GONE)
    }

    private fun hideRoomControlMenu(){
        `$`.id(R.id.bjy_base_setting_forbid_raise_hands_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_forbid_all_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_forbid_all_switch).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).visibility(View.GONE)
    }

    private fun initRoomControlContainer() {
        `$`.clearRefCache()
        if (isTeacherOrAssistant && roomType != LPConstants.LPRoomType.Multi) {
            if (roomType == LPConstants.LPRoomType.SmallGroup || roomType == LPConstants.LPRoomType.NewSmallGroup || roomType == LPConstants.LPRoomType.DoubleTeachers) {
                `$`.id(R.id.bjy_base_setting_forbid_all_audio_text).visibility(View.VISIBLE)
                `$`.id(R.id.bjy_base_setting_forbid_all_audio_switch).visibility(View.VISIBLE)
                `$`.id(R.id.bjy_base_setting_forbid_raise_hands_text).visibility(View.GONE)
                `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).visibility(View.GONE)

                //新小班课不支持画中画
                if (roomType == LPConstants.LPRoomType.NewSmallGroup) {
                    `$`.id(R.id.bjy_base_setting_auto_pip_text).visibility(View.GONE)
                    `$`.id(R.id.bjy_base_setting_auto_pip_switch).visibility(View.GONE)
                } else {
                    `$`.id(R.id.bjy_base_setting_auto_pip_text).visibility(View.VISIBLE)
                    `$`.id(R.id.bjy_base_setting_auto_pip_switch).visibility(View.VISIBLE)
                }
            } else if (roomType == LPConstants.LPRoomType.Single || roomType == LPConstants.LPRoomType.OneOnOne) {
                `$`.id(R.id.bjy_base_setting_forbid_raise_hands_text).visibility(View.GONE)
                `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).visibility(View.GONE)
            }
        }

        if(!isClassStart){
            setForbidAllAudioEnable(false)
            setForbiddenEnable(false)
            setForbidRaiseHandEnable(false)
        }else{
            setForbidAllAudioEnable(true)
            setForbidRaiseHandEnable(true)
        }

        if (webrtcType == 0 || !routerViewModel!!.liveRoom.partnerConfig.enableSwitchMirrorMode) {
            hideMirrorMenu()
        }

        if (!isTeacherOrAssistant) {
            hideRoomControlMenu()
        }

        showForbidRaiseHand(forbidRaiseHandStatus)
        showForbidden(forbidStatus)
        val horizontalSet = horizontalMirrorModeSet
        val verticalSet = verticalMirrorModeSet
        onMirrorModeChange(null, horizontalSet, verticalSet)

        showForbidAllAudio(forbidAllAudioStatus)

        // 禁止学生举手
        `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).view<SettingSwitch>().setOnCheckedChangeListener { _, _ -> switchForbidRaiseHand() }
        // 禁言
        `$`.id(R.id.bjy_base_setting_forbid_all_switch).view<SettingSwitch>().setOnCheckedChangeListener { _, _ -> if (!switchForbidStatus()) showForbidden(false) }
        // 全体禁音
        `$`.id(R.id.bjy_base_setting_forbid_all_audio_switch).view<SettingSwitch>().setOnCheckedChangeListener { _, checkedId -> switchForbidAllAudio(checkedId == 0) }

        `$`.id(R.id.bjy_base_setting_auto_pip_switch).view<SettingSwitch>().setCheckedStatus(mmkv.decodeBool("pip", true))
        `$`.id(R.id.bjy_base_setting_auto_pip_switch).view<SettingSwitch>().setOnCheckedChangeListener { _, checkedId -> mmkv.encode("pip",checkedId == 0) }

        //全体水平镜像 开
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).clicked { switchAllHorizonMirrorMode(true) }
        //全体水平镜像 关
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).clicked { switchAllHorizonMirrorMode(false) }
        //全体垂直镜像 开
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).clicked { switchAllVerticalMirrorMode(true) }
        //全体垂直镜像 关
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).clicked { switchAllVerticalMirrorMode(false) }

        // 主动获取禁言状态通知
        subscriptionOfForbidAllChat = routerViewModel!!.liveRoom.chatVM.observableOfForbidAllChatStatus.observeOn(AndroidSchedulers.mainThread())
                .subscribe { r: LPRoomForbidChatResult ->
                    if (r.type == LPConstants.LPForbidChatType.TYPE_ALL){
                        if (routerViewModel!!.liveRoom.currentUser.group != 0){
                            setForbiddenEnable(!r.isForbid)
                        }
                    }
                    showForbidden(r.isForbid)
                }

        // 禁止学生举手
        subscriptionOfForbidRaiseHand = routerViewModel!!.liveRoom.observableOfForbidRaiseHand.observeOn(AndroidSchedulers.mainThread())
                .subscribe { status: Boolean ->
                    showForbidRaiseHand(status)
                }
        // 全体禁音
        subscriptionOfForbidAllAudio = routerViewModel!!.liveRoom.observableOfForbidAllAudioStatus.subscribe { status ->
            if (routerViewModel!!.liveRoom.isTeacherOrAssistant) {
                // 只更新老师界面ui
                showForbidAllAudio(status)
            } else {
                // 全体禁音时学生音频被打开触发禁音
                if (status && routerViewModel!!.liveRoom.recorder.isAudioAttached) {
                    routerViewModel!!.liveRoom.recorder.detachAudio()
                }
            }
        }
        // 镜像切换通知
        disposableOfMirrorModeSwitch = routerViewModel!!.liveRoom.speakQueueVM.observableOfMirrorMode.observeOn(AndroidSchedulers.mainThread())
                .subscribe { m ->
                    val horizontalSet = routerViewModel!!.liveRoom.speakQueueVM.horizontalMirrorModeSet
                    val verticalSet = routerViewModel!!.liveRoom.speakQueueVM.verticalMirrorModeSet
                    onMirrorModeChange(m, horizontalSet, verticalSet)
                }
    }


    private fun onMirrorModeChange(m:LPMirrorModeModel?, horizontalSet:Set<String>, verticalSet:Set<String>){
        if (m!=null && m.isToAll){
            //全体镜像的时候设置 镜像全开或全关按钮
            if (m.horizonMirrorMode == 1){
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(false)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).setSelected(true)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).enable(true)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).setSelected(false)
            }else{
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).enable(false)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).setSelected(true)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(true)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).setSelected(false)
            }

            if (m.verticalMirrorMode == 1){
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(false)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).setSelected(true)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).enable(true)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).setSelected(false)
            }else{
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).enable(false)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).setSelected(true)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(true)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).setSelected(false)
            }

        }else{
            // 初始化
            if (m == null) {
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(true)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).setSelected(false)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(true)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).setSelected(false)
            }else{
                if (m.horizonMirrorMode == lastMirrorModeModel.horizonMirrorMode) {
                    `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(true)
                }
                if (m.verticalMirrorMode == lastMirrorModeModel.verticalMirrorMode) {
                    `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(true)
                }
            }
            // 有人设置了单独镜像就需要更新按钮状态
            `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).enable(horizontalSet.isNotEmpty())
            `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).enable(verticalSet.isNotEmpty())
        }
        m?.let { lastMirrorModeModel = it }
    }

    private fun showForbidAllAudio(isForbid: Boolean) {
        `$`.id(R.id.bjy_base_setting_forbid_all_audio_switch).view<SettingSwitch>().setCheckedStatus(isForbid)
    }

    private fun showForbidRaiseHand(isForbid: Boolean) {

        `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).view<SettingSwitch>().setCheckedStatus(isForbid)

    }

    override fun dispose() {
        RxUtils.dispose(subscriptionOfForbidAllChat)
        RxUtils.dispose(subscriptionOfForbidRaiseHand)
        RxUtils.dispose(subscriptionOfForbidAllAudio)
        RxUtils.dispose(disposableOfMirrorModeSwitch)
    }

    private fun setForbidAllAudioEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_forbid_all_audio_switch).enable(enable)
    }

    private fun setForbidRaiseHandEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).enable(enable)
    }

    private fun setForbiddenEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_forbid_all_switch).enable(enable)
    }

    private fun showForbidden(isForbid: Boolean) {

        `$`.id(R.id.bjy_base_setting_forbid_all_switch).view<SettingSwitch>().setCheckedStatus(isForbid)

    }
}
