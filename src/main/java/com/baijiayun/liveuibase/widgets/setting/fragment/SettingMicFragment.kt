package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.context.LPConstants.LPUserType
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SettingMicFragment : BaseSettingFragment() {

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_mic
    }

    override fun init(savedInstanceState: Bundle?) {
        initMicContainer()
    }

    private fun initMicContainer() {
        `$`.clearRefCache()
        val classStart = isClassStart()
        if (classStart && !routerViewModel.liveRoom.isBroadcasting) {
            setMicEnable(!routerViewModel.isFollowReading())
            setAudioEnable(true)
        } else {
            setMicEnable(false)
            setAudioEnable(false)
        }
        showMic(isAudioAttached())
        showAudio(LiveSDK.isAudioBackOpen)
        if (!isTeacherOrAssistant()) {
            showStudentsHandsUp(isStudentSpeakApply() && !routerViewModel.liveRoom
                    .isBroadcasting && !routerViewModel.isFollowReading()
            )
        }

        `$`.id(R.id.bjy_base_setting_mic_open_switch)
                .view<SettingSwitch>()
                .setOnCheckedChangeListener { _, isChecked ->
                    changeMic()
                }
        `$`.id(R.id.bjy_base_setting_background_audio_switch)
                .view<SettingSwitch>()
                .setOnCheckedChangeListener { _, isChecked ->
                    LiveSDK.isAudioBackOpen = !LiveSDK.isAudioBackOpen
                    showAudio(LiveSDK.isAudioBackOpen)
                }

        val pg = routerViewModel.liveRoom.recorder
                .observableOfMicOn
                .observeOn(AndroidSchedulers.mainThread())
        subscriptionOfMic = pg.subscribe { isMicOn -> showMic(isMicOn) }

        routerViewModel.notifyFollowReadStart.observe(this, Observer { list ->
            if (list.isNotEmpty() && routerViewModel.isFollowReading()) {
                // 跟读 学生不能操作麦
                setMicEnable(false)
            }
        })
    }

    private fun showAudio(on: Boolean) {
        `$`.id(R.id.bjy_base_setting_background_audio_switch).view<SettingSwitch>().setCheckedStatus(on)
    }

    private var subscriptionOfMic: Disposable? = null

    private fun showMic(on: Boolean) {
        `$`.id(R.id.bjy_base_setting_mic_open_switch).view<SettingSwitch>().setCheckedStatus(on)
    }

    private fun changeMic() {
        val liveRoom = routerViewModel.liveRoom
        val recorder = liveRoom.recorder
        when (liveRoom.currentUser.type) {
            LPUserType.Teacher, LPUserType.Assistant -> {
                recorder.publish()
                if (recorder.isAudioAttached) {
                    recorder.detachAudio()
                } else {
                    attachLocalAudio()
                }
            }
            LPUserType.Student -> {
                //在举手发言的大班不能自主上麦
                if (isStudentSpeakApply() && LPConstants.LPRoomType.Multi ==
                        liveRoom.roomInfo.roomType) {
                    return
                }
                if (recorder.isAudioAttached) {
                    recorder.detachAudio()
                } else {
                    attachLocalAudio()
                }
            }
            LPUserType.Visitor -> {
                showVisitorFail()
            }
            else -> {
                //不处理
            }
        }
    }

    private fun attachLocalAudio() {
        routerViewModel.actionAttachLocalAudio.setValue(true)
    }

    private fun setAudioEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_background_audio_switch).enable(enable)
    }

    private fun setMicEnable(enable: Boolean) {

        `$`.id(R.id.bjy_base_setting_mic_open_switch).enable(enable)
    }

    private fun showStudentsHandsUp(raised: Boolean) {
        setMicEnable(raised)
    }

    /**
     * 游客身份无法使用fail
     */
    private fun showVisitorFail() {
        showToastMessage(getString(R.string.bjy_base_media_visitor_fail))
    }

    override fun dispose() {
        RxUtils.dispose(subscriptionOfMic)
    }

}
