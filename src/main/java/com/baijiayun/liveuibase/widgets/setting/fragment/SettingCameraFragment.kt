package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon.VideoMirrorMode
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.enableVideoPreviewBeforeClass
import com.baijiayun.liveuibase.utils.getResolutionList
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SettingCameraFragment : BaseSettingFragment() {

    private var subscriptionOfCamera: Disposable? = null
    private var subscriptionOfLocalMirrorModel: Disposable? = null

    private fun changeCamera() {
        val liveRoom = routerViewModel.liveRoom
        val recorder = liveRoom.recorder
        if (liveRoom.roomMediaType == LPConstants.LPMediaType.Audio) {
            return
        }
        when (liveRoom.currentUser.type) {
            LPConstants.LPUserType.Teacher, LPConstants.LPUserType.Assistant -> {
                recorder.publish()
                if (recorder.isVideoAttached) {
                    showCameraSwitchStatus(!recorder.isVideoAttached)
                    detachLocalVideo()
                } else {
                    showCameraSwitchStatus(!recorder.isVideoAttached)
                    attachLocalVideo()
                }
            }
            LPConstants.LPUserType.Student -> {
                if (recorder.isVideoAttached) {
                    detachLocalVideo()
                } else {
                    attachLocalVideo()
                }
                showCameraSwitchStatus(recorder.isVideoAttached)
            }
            else -> {
            }
        }
    }

    private fun getHorizonMirrorMode(isHorizonMirror: Boolean, videoMirrorMode: VideoMirrorMode?): VideoMirrorMode {
        if (videoMirrorMode == null) {
            return VideoMirrorMode.AUTO_MIRROR
        }
        var mode = videoMirrorMode
        if (isHorizonMirror) {
            when (mode) {
                VideoMirrorMode.AUTO_MIRROR -> mode = VideoMirrorMode.HORIZONTAL_MIRROR
                VideoMirrorMode.VERTICAL_MIRROR -> mode = VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR
                else -> {}
            }
        } else {
            when (mode) {
                VideoMirrorMode.HORIZONTAL_MIRROR -> mode = VideoMirrorMode.AUTO_MIRROR
                VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR -> mode = VideoMirrorMode.VERTICAL_MIRROR
                else -> {}
            }
        }
        return mode
    }

    private fun initCameraContainer() {
        `$`.clearRefCache()
        if (routerViewModel != null) {
            when (routerViewModel.liveRoom.currentUser.type) {
                LPConstants.LPUserType.Teacher -> {
                    `$`.id(R.id.bjy_base_setting_camera_mirror_text).visibility(View.VISIBLE)
                    `$`.id(R.id.bjy_base_setting_camera_mirror_switch).visibility(View.VISIBLE)
                }
                else -> {
                    `$`.id(R.id.bjy_base_setting_camera_mirror_text).visibility(View.GONE)
                    `$`.id(R.id.bjy_base_setting_camera_mirror_switch).visibility(View.GONE)
                }
            }
            if (routerViewModel.enableVideoPreviewBeforeClass()) {
                //课前预览
                setCameraEnable(true)
                showCamera(routerViewModel.shouldAttachVideoValue)
                showWhichCamera(getCameraOrientation())
                showCameraSwitchStatus(routerViewModel.shouldAttachVideoValue)
                setDefinitionEnable(routerViewModel.shouldAttachVideoValue)
                var shouldAttachVideo = routerViewModel.shouldAttachVideo
                shouldAttachVideo.observe(this, androidx.lifecycle.Observer { b ->
                    setDefinitionEnable(b)
                    setWhichCameraEnable(b)
                    setCameraMirrorEnable(b)
                })
            } else {
                //是否有上课中操作摄像头的权限
                if (isClassStart() && !routerViewModel.liveRoom.isBroadcasting) {
                    setCameraEnable(!routerViewModel.isFollowReading)
                    setDefinitionEnable(true)
                    setWhichCameraEnable(true)
                    setCameraMirrorEnable(true)
                } else {
                    setCameraEnable(false)
                    setDefinitionEnable(false)
                    setWhichCameraEnable(false)
                    setCameraMirrorEnable(false)
                }

                if (!isTeacherOrAssistant) {//学生
                    showStudentsHandsUp(isStudentSpeakApply && !routerViewModel.liveRoom.isBroadcasting && !routerViewModel.isFollowReading)
                    `$`.id(R.id.bjy_base_setting_camera_quality_switch).enable(isVideoAttached && isStudentSpeakApply && !routerViewModel.liveRoom.isBroadcasting)
                    `$`.id(R.id.bjy_base_setting_camera_orientation_switch).enable(isVideoAttached && isStudentSpeakApply && !routerViewModel.liveRoom.isBroadcasting)
                }
                showCamera(isVideoAttached)
                showWhichCamera(getCameraOrientation())
                showCameraSwitchStatus(isVideoAttached)
                setDefinitionEnable(isVideoAttached && !routerViewModel.liveRoom.speakQueueVM.isReplacedUser)

                subscriptionOfCamera = routerViewModel.liveRoom.recorder.observableOfCameraOn
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { cameraOn ->
                            setDefinitionEnable(cameraOn && !routerViewModel.liveRoom.speakQueueVM.isReplacedUser)
                            setWhichCameraEnable(cameraOn && !routerViewModel.liveRoom.speakQueueVM.isReplacedUser)
                            showCamera(cameraOn)
                        }
            }
            (`$`.id(R.id.bjy_base_setting_camera_open_switch).view() as SettingSwitch).setOnCheckedChangeListener { container, checkedPosition ->
                if (routerViewModel.enableVideoPreviewBeforeClass()) {
                    //课前预览
                    routerViewModel.shouldAttachVideo.value = checkedPosition == 0
                } else {
                    changeCamera()
                }

                container?.apply {
                    isEnabled = false
                    postDelayed({ isEnabled = true }, 2000)
                }
            }
            (`$`.id(R.id.bjy_base_setting_camera_quality_switch).view() as SettingSwitch).apply {
                val resolutionList = routerViewModel.liveRoom.getResolutionList()
                setSubOptionList(getResolutionList(this@SettingCameraFragment.context!!, routerViewModel.liveRoom))
                setCheckedPosition(resolutionList.indexOf(videoDefinition))
                setOnCheckedChangeListener { container, checkedPosition ->
                    val e = setCaptureVideoDefinition(resolutionList[checkedPosition])
                    if (e != null) {
                        showToastMessage(e.message)
                    }
                }
            }
            (`$`.id(R.id.bjy_base_setting_camera_orientation_switch).view() as SettingSwitch).setOnCheckedChangeListener { _, checkedPosition ->
                switchCamera(checkedPosition == 0)
                showCameraMirrorState(isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode))
            }
            //水平镜像开关
            (`$`.id(R.id.bjy_base_setting_camera_mirror_switch).view() as SettingSwitch).setOnCheckedChangeListener { _, checkedPosition ->
                routerViewModel.liveRoom.recorder.localVideoMirrorMode = getHorizonMirrorMode(checkedPosition == 0, routerViewModel.liveRoom.recorder.localVideoMirrorMode)
            }
            showCameraMirrorState(isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode))
            subscriptionOfLocalMirrorModel = routerViewModel.liveRoom.recorder.observableOfLocalVideoMirrorMode
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        showCameraMirrorState(isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode))
                    }
        }
        routerViewModel.notifyFollowReadStart.observe(this, Observer {
            if (it.isNotEmpty() && routerViewModel.isFollowReading) {
                setCameraEnable(false)
            }
        })
    }

    private fun showCamera(isOpen: Boolean) {
        (`$`.id(R.id.bjy_base_setting_camera_open_switch).view() as SettingSwitch).setCheckedStatus(isOpen)
    }

    private fun showCameraMirrorState(isHorizonMirrorMode: Boolean) {
        (`$`.id(R.id.bjy_base_setting_camera_mirror_switch).view() as SettingSwitch).setCheckedStatus(isHorizonMirrorMode)
    }

    private fun showWhichCamera(isFront: Boolean) {
        (`$`.id(R.id.bjy_base_setting_camera_orientation_switch).view() as SettingSwitch).setCheckedStatus(isFront)
    }

    private fun switchCamera(isFront: Boolean) {
        val recorder = routerViewModel.liveRoom.recorder ?: return
        if (isFront != recorder.cameraOrientation) {
            recorder.switchCamera()
            showWhichCamera(recorder.cameraOrientation)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_camera
    }

    override fun dispose() {
        RxUtils.dispose(subscriptionOfCamera)
        RxUtils.dispose(subscriptionOfLocalMirrorModel)
    }

    override fun init(savedInstanceState: Bundle?) {
        initCameraContainer()
    }

    private fun attachLocalVideo() {
        routerViewModel.actionAttachLocalVideo.value = true
    }

    private fun detachLocalVideo() {
        routerViewModel.actionAttachLocalVideo.value = false
    }

    private fun getCameraOrientation(): Boolean {
        return routerViewModel.liveRoom.recorder.cameraOrientation
    }

    private fun isHorizonMirrorMode(videoMirrorMode: VideoMirrorMode?): Boolean {
        return videoMirrorMode == VideoMirrorMode.HORIZONTAL_MIRROR || videoMirrorMode == VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR
    }

    private fun setCameraAboutEnable(enable: Boolean) {
        setWhichCameraEnable(enable && !isReplaceCamera)
    }

    private fun setCameraEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_open_switch).enable(enable)
    }

    private fun setCameraMirrorEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_mirror_switch).enable(enable)
    }

    private fun setDefinitionEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_quality_switch).enable(enable)
    }

    private fun setWhichCameraEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_orientation_switch).enable(enable)
    }

    private fun showCameraSwitchStatus(open: Boolean) {
        setCameraAboutEnable(open)
    }

    private fun showStudentsHandsUp(raiseHandUp: Boolean) {
        setCameraEnable(raiseHandUp)
    }
}
