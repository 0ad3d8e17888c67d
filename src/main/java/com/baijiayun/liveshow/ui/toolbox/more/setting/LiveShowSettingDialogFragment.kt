package com.baijiayun.liveshow.ui.toolbox.more.setting

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon.VideoMirrorMode
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.widgets.dialog.CommonDialog
import com.baijiayun.livecore.models.LPMirrorModeModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.isPPTMode
import com.baijiayun.liveshow.ui.toolbox.more.LiveShowCommonDialogFragment
import com.baijiayun.liveshow.ui.view.GirdConstraintLayout
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.utils.getDefinitionString
import com.baijiayun.liveuibase.utils.getResolutionList
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import com.uber.autodispose.AutoDispose
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import io.reactivex.disposables.Disposable

class LiveShowSettingDialogFragment : LiveShowCommonDialogFragment() {

    // the room's router, shared with the host activity, so that the fragment manager can create the
    // dialog again by its no-argument constructor
    private val routerViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { LiveShowRouterViewModel() })[LiveShowRouterViewModel::class.java]
    }

    private lateinit var frontCameraButton: TextView
    private lateinit var backCameraButton: TextView

    private lateinit var cameraMirrorHButton: TextView
    private lateinit var resetCameraMirrorHButton: TextView

    private lateinit var cameraMirrorVButton: TextView
    private lateinit var resetCameraMirrorVButton: TextView

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private lateinit var clearScreenSwitch: Switch
    private var lastMirrorModeModel: LPMirrorModeModel = LPMirrorModeModel()
    private var disposableOfMirrorModeSwitch: Disposable? = null
    private var disposableOfLocalMirrorModeSwitch: Disposable? = null

    private val enabledButtonBackgroundBuilder by lazy {
        DrawableBuilder()
            .rectangle()
            .cornerRadius(getDp(14))
            .strokeColor(resources.getColor(R.color.bjy_show_setting_button_unselected_color))
            .strokeColorSelected(resources.getColor(R.color.bjy_show_setting_button_selected_color))
            .strokeColorDisabled(resources.getColor(R.color.bjy_show_setting_button_disabled_color))
            .strokeWidth(getDp(1))
    }

    override fun getTitle(): String = getString(R.string.bjy_show_setting_more)

    override fun initContent() {
        val flContainer = contentView.findViewById<FrameLayout>(R.id.fl_container)
        LayoutInflater.from(context).inflate(R.layout.bjy_show_layout_setting, flContainer)

        initDefinitionButtons()

        initCameraFlipButtons()
        initCameraMirrorButtons()
        initSwitchCdn()
        initUnbindPhoneTextView()

        if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Assistant || routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher){
            initCameraSwitch()
            initMicSwitch()
        }else{
            `$`.id(R.id.open_mic_tv).visibility(View.GONE)
            `$`.id(R.id.mic_switch).visibility(View.GONE)
            `$`.id(R.id.open_camera_tv).visibility(View.GONE)
            `$`.id(R.id.camera_switch).visibility(View.GONE)
        }

        `$`.id(R.id.effect_switch).view<Switch>().isChecked = (routerViewModel.showSpecialEffects)
        `$`.id(R.id.effect_switch).view<Switch>().setOnCheckedChangeListener { _, isChecked ->
            routerViewModel.showSpecialEffects = isChecked
            showToast(if (isChecked)getString(R.string.bjy_show_effect_open) else getString(R.string.bjy_show_effect_close))
        }

        clearScreenSwitch = `$`.id(R.id.clear_screen_switch).view()
        clearScreenSwitch.isChecked = false
        clearScreenSwitch.isSaveEnabled = false
        clearScreenSwitch.setOnCheckedChangeListener { _, isChecked ->
            routerViewModel.clearScreen.value = clearScreenSwitch.isChecked

            if (isChecked) {
                dismissAllowingStateLoss()
            }
        }

        if (routerViewModel.liveRoom.partnerConfig.enableRedPacket == 1 && routerViewModel.liveRoom.isTeacher) {
            `$`.id(R.id.read_packet_group).visibility(View.VISIBLE)
        }

        if (routerViewModel.liveRoom.isTeacherOrAssistant() || isPPTMode(routerViewModel)) {
            `$`.id(R.id.clear_screen_tips_tv).visibility(View.GONE)
            clearScreenSwitch.visibility = View.GONE
        }

        `$`.id(R.id.red_packet_iv).clicked {
            routerViewModel.showRedPacketWindow.value = Unit
            dismissAllowingStateLoss()
        }

        `$`.id(R.id.share_social_iv).clicked {
            if (CallbackManager.getInstance().shareListener != null) {
                CallbackManager.getInstance().shareListener?.roomInfoCallback(
                    routerViewModel.liveRoom.roomInfo.roomId,
                    routerViewModel.liveRoom.currentUser.group
                )
                val sharePlatforms = CallbackManager.getInstance().shareListener.sharePlatforms
                if (sharePlatforms?.isNotEmpty() == true) {
                    routerViewModel.showShareFragment.value = Unit
                }
            }
            dismissAllowingStateLoss()
        }

        `$`.id(R.id.report_iv).clicked {
            routerViewModel.action2Report.value = null
            dismissAllowingStateLoss()
        }

        `$`.id(R.id.mic_switch).enable(routerViewModel.liveRoom.isClassStarted)
        `$`.id(R.id.camera_switch).enable(routerViewModel.liveRoom.isClassStarted)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposableOfMirrorModeSwitch)
        RxUtils.dispose(disposableOfLocalMirrorModeSwitch)
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
        windowParams.gravity = Gravity.BOTTOM
    }

    fun updateMediaStatus(isVideoActived: Boolean, isAudio: Boolean) {
        `$`?.apply {
            id(R.id.camera_switch).check(isVideoActived)
            id(R.id.mic_switch).check(isAudio)
        }
    }

    /**初始化分辨率按钮 */
    private fun initDefinitionButtons() {
        val definitionList = getResolutionList(context!!, routerViewModel.liveRoom)
        val girlContainer = `$`.id(R.id.definition_container).view() as GirdConstraintLayout
        val selectedIndex = definitionList.indexOf(getDefinitionString(context!!, routerViewModel.liveRoom.recorder.videoDefinition))
        val selectedColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected)
            ),
            intArrayOf(ContextCompat.getColor(context!!, R.color.bjy_base_show_selected_color), ContextCompat.getColor(context!!, R.color.base_white))
        )
        girlContainer
            .initSelected(selectedIndex)
            .itemContentColorStateList(selectedColor)
            .itemBackground(enabledButtonBackgroundBuilder)
            .rowGravity(GirdConstraintLayout.RowGravity.RIGHT)
            .interval(getDp(12), getDp(10))
            .setData(definitionList.toMutableList())
            .build()
        if (isCameraEnable()) {
            girlContainer.enableAll(true)
        } else {
            girlContainer.enableAll(false)
        }


        girlContainer.setItemSelectedListener {
            routerViewModel.liveRoom.recorder.setCaptureVideoDefinition(
                getResolutionList(
                    routerViewModel.liveRoom
                )[it]
            )
        }
    }

    /**初始化摄像头前后翻转按钮 */
    private fun initCameraFlipButtons() {
        frontCameraButton = `$`.id(R.id.front_camera_button).view() as TextView
        backCameraButton = `$`.id(R.id.back_camera_button).view() as TextView
        frontCameraButton.background = enabledButtonBackgroundBuilder.build()
        backCameraButton.background = enabledButtonBackgroundBuilder.build()

        changeCameraStatus()

        routerViewModel.liveRoom.recorder.observableOfCameraOn.observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe {
                changeCameraStatus()
            }
    }

    /**镜像功能 */
    private fun initCameraMirrorButtons() {
        if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher) {
            `$`.id(R.id.camera_mirror_group).visibility(View.VISIBLE)
        } else {
            `$`.id(R.id.camera_mirror_group).visibility(View.GONE)
        }

        `$`.id(R.id.camera_mirror_all_group).visibility(if (routerViewModel.liveRoom.isAdmin() && routerViewModel.liveRoom.partnerConfig.enableSwitchMirrorMode) View.VISIBLE else View.GONE)

        `$`.id(R.id.camera_mirror_iv).clicked {
            val newMode =
                getHorizonMirrorMode(!isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode), routerViewModel.liveRoom.recorder.localVideoMirrorMode)
            routerViewModel.liveRoom.recorder.setLocalVideoMirrorMode(newMode)
            `$`.id(R.id.camera_mirror_iv).view<ImageView>()
                .setSelected(isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode))
        }

        cameraMirrorHButton = `$`.id(R.id.camera_mirror_h_button).view() as TextView
        resetCameraMirrorHButton = `$`.id(R.id.reset_camera_mirror_h_button).view() as TextView

        cameraMirrorVButton = `$`.id(R.id.camera_mirror_v_button).view() as TextView
        resetCameraMirrorVButton = `$`.id(R.id.reset_camera_mirror_v_button).view() as TextView

        onMirrorModeChange(null, routerViewModel.liveRoom.speakQueueVM.getHorizontalMirrorModeSet(), routerViewModel.liveRoom.speakQueueVM.getVerticalMirrorModeSet())

        cameraMirrorHButton.setOnClickListener { switchAllHorizonMirrorMode(true) }
        resetCameraMirrorHButton.setOnClickListener { switchAllHorizonMirrorMode(false) }
        cameraMirrorVButton.setOnClickListener { switchAllVerticalMirrorMode(true) }
        resetCameraMirrorVButton.setOnClickListener { switchAllVerticalMirrorMode(false) }

        disposableOfMirrorModeSwitch = routerViewModel.liveRoom.speakQueueVM.observableOfMirrorMode.observeOn(AndroidSchedulers.mainThread()).subscribe { model ->
            onMirrorModeChange(model, routerViewModel.liveRoom.speakQueueVM.getHorizontalMirrorModeSet(), routerViewModel.liveRoom.speakQueueVM.getVerticalMirrorModeSet())
        }

        disposableOfLocalMirrorModeSwitch = routerViewModel.liveRoom.recorder.observableOfLocalVideoMirrorMode.observeOn(AndroidSchedulers.mainThread()).subscribe { mode ->
            `$`.id(R.id.camera_mirror_iv).view<ImageView>()
                .setSelected(isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode))
        }

        `$`.id(R.id.camera_mirror_iv).view<ImageView>()
            .setSelected(isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode))
    }

    /**初始化开关视频 */
    private fun initCameraSwitch() {
        val recorder = routerViewModel.liveRoom.recorder

        `$`.id(R.id.camera_switch).view<Switch>().isSaveEnabled = false
        `$`.id(R.id.camera_switch).check(recorder.isVideoAttached)
        routerViewModel.isVideoOn = recorder.isVideoAttached
        (`$`.id(R.id.camera_switch).view() as Switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {//如果不是手动改变,则回调不处理
                return@setOnCheckedChangeListener
            }
            cameraCheck(isChecked)
        }
    }

    /**摄像头总开关操作*/
    private fun cameraCheck(isChecked: Boolean) {
        if (routerViewModel.liveRoom.roomMediaType == LPConstants.LPMediaType.Audio) {
            return
        }

        if (isChecked) {
            routerViewModel.isVideoOn = true
            routerViewModel.notifyLocalVideoChanged.value = true
        } else {
            val recorder = routerViewModel.liveRoom.recorder
            routerViewModel.isVideoOn = false
            recorder.detachVideo()
            /* 关闭摄像头后，如果麦克风仍可用，则保持音频开启 */
            if (recorder.isAudioAttached){
                routerViewModel.isAudioOn = true
                routerViewModel.notifyLocalVideoChanged.value = true
            }else{
                routerViewModel.isAudioOn = false
                routerViewModel.notifyLocalVideoChanged.value = false
            }
        }
    }

    /**初始化开关麦克风 */
    private fun initMicSwitch() {
        val recorder = routerViewModel.liveRoom.recorder

        `$`.id(R.id.mic_switch).view<Switch>().isSaveEnabled = false
        `$`.id(R.id.mic_switch).check(recorder.isAudioAttached)
        routerViewModel.isAudioOn = recorder.isAudioAttached
        (`$`.id(R.id.mic_switch).view() as Switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {//如果不是手动改变,则回调不处理
                return@setOnCheckedChangeListener
            }
            micCheck(isChecked)
        }
    }

    /**mic检查操作*/
    private fun micCheck(isChecked: Boolean) {
        if (isChecked) {
            val activeUserList = routerViewModel.liveRoom.speakQueueVM.activeUserList
            val videoAttached = routerViewModel.liveRoom.recorder.isVideoAttached
            if (!videoAttached && activeUserList.size >= routerViewModel.liveRoom.partnerConfig.liveMaxSpeakers){
                updateMediaStatus(isVideoActived = videoAttached, isAudio = false)
                routerViewModel.actionShowToast.value = getString(R.string.live_speaker_is_full_tip)
                return
            }
            routerViewModel.isAudioOn = true
            routerViewModel.notifyLocalVideoChanged.value = true
        } else {
            val recorder = routerViewModel.liveRoom.recorder
            routerViewModel.isAudioOn = false
            recorder.detachAudio()
            if(recorder.isVideoAttached){
                routerViewModel.isVideoOn = true
                routerViewModel.notifyLocalVideoChanged.value = true
            }else{
                routerViewModel.isVideoOn = false
                routerViewModel.notifyLocalVideoChanged.value = false
            }
        }
    }

    /**初始化切换cdn*/
    private fun initSwitchCdn() {
        val switchCDNContainer =
            `$`.id(R.id.switch_cdn_container).view() as GirdConstraintLayout
        val cdnCount = routerViewModel.liveRoom.player.cdnCountOfMixStream
        val cdnIndexOfMixStream = routerViewModel.liveRoom.player.cdnIndexOfMixStream
        if (enableSwitchCDN()) {//判断是否显示
            `$`.id(R.id.switch_cdn_tv).visibility(View.VISIBLE)
            `$`.id(R.id.switch_cdn_container).visibility(View.VISIBLE)
            val cdnList = arrayListOf<String>()
            for (i in 0 until cdnCount) {
                cdnList.add(
                    getString(
                        R.string.bjy_live_cdn,
                        i + 1,
                        if (i == 0) getString(R.string.bjy_live_cdn_primary) else getString(R.string.bjy_live_cdn_secondary)
                    )
                )
            }

            val selectedColor = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(-android.R.attr.state_selected)
                ),
                intArrayOf(ContextCompat.getColor(context!!, R.color.bjy_base_show_selected_color), ContextCompat.getColor(context!!, R.color.base_white))
            )
            switchCDNContainer
                .initSelected(if (cdnCount == 1) 0 else cdnIndexOfMixStream)
                .itemContentColorStateList(selectedColor)
                .itemBackground(enabledButtonBackgroundBuilder)
                .rowGravity(GirdConstraintLayout.RowGravity.RIGHT)
                .interval(getDp(12), getDp(10))
                .setData(cdnList)
                .build()
            if (cdnCount == 1)
                return
            switchCDNContainer.setItemSelectedListener {
                val suc = routerViewModel.liveRoom.player.switchCDNOfMixStream(it)
                showToast(
                    if (suc)
                        getString(R.string.bjy_live_cdn_switch_success)
                    else
                        getString(R.string.bjy_live_cdn_switch_fail)
                )
            }
        } else {//不显示
            `$`.id(R.id.switch_cdn_tv).visibility(View.GONE)
            `$`.id(R.id.switch_cdn_container).visibility(View.GONE)
        }
    }

    /**初始化解除打赏手机号绑定 */
    private fun initUnbindPhoneTextView() {
        if (!TextUtils.isEmpty(routerViewModel.getRewardToken()) && !TextUtils.isEmpty(routerViewModel.getRewardPhone())) {
            `$`.id(R.id.unbind_phone_tv).enable(true)
            `$`.id(R.id.unbind_phone_tv).text(R.string.bjy_show_unbind_phone_text)
            `$`.id(R.id.unbind_phone_tv).clicked {
                context?.let { ctx ->
                    CommonDialog(ctx, CommonDialog.ChoiceMode.Double_Red, R.style.BJYBaseUIDialogFragmentStyle)
                        .setMainDisplayText("提示")
                        .setMainTextSize(20)
                        .setMainTextColor(ContextCompat.getColor(ctx, R.color.base_white))
                        .setSubtitleDisplayText("确定解除打赏手机号绑定？")
                        .setSubtitleTextColor(ContextCompat.getColor(ctx, R.color.base_white))
                        .setWindowSize(getDp(345), getDp(188))
                        .setWindowBackground(
                            DrawableBuilder()
                                .solidColor(ContextCompat.getColor(ctx, R.color.bjy_base_show_window_bg_dark_color))
                                .cornerRadius(getDp(12))
                                .build()
                        )
                        .setNegative("取消", null)
                        .setPositive("解除") { _, _ ->
                            routerViewModel.saveRewardConfig("", "")
                            `$`.id(R.id.unbind_phone_tv).text(null)
                            `$`.id(R.id.unbind_phone_tv).enable(false)
                        }
                        .setNegativeButtonTextColor(ContextCompat.getColor(ctx, R.color.base_white))
                        .setCustomButtonBg(
                            DrawableBuilder()
                                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(ctx, R.attr.base_theme_live_product_color))
                                .cornerRadius(getDp(8))
                                .build(),
                            DrawableBuilder()
                                .solidColor(Color.parseColor("#33D8D8D8"))
                                .cornerRadius(getDp(8))
                                .build()
                        )
                        .show()
                }
            }
        } else {
            `$`.id(R.id.unbind_phone_tv).enable(false)
            `$`.id(R.id.unbind_phone_tv).text(null)
        }
    }

    private fun enableSwitchCDN(): Boolean {
        return routerViewModel.liveRoom.player.cdnCountOfMixStream > 1
                && routerViewModel.liveRoom.speakQueueVM.isMixModeOn
                && !routerViewModel.liveRoom.isTeacher

    }

    private fun isCameraEnable(): Boolean {
        return routerViewModel.isClassStarted.value == true
                && !routerViewModel.liveRoom.isBroadcasting
                && routerViewModel.liveRoom.recorder.isVideoAttached

    }

    private fun changeCameraStatus() {
        if (isCameraEnable()) {
            frontCameraButton.isEnabled = true
            backCameraButton.isEnabled = true
            updateCameraStatus(routerViewModel.liveRoom.recorder.cameraOrientation)
            frontCameraButton.setOnClickListener { switchCamera(true) }
            backCameraButton.setOnClickListener { switchCamera(false) }
        } else {
            frontCameraButton.isEnabled = false
            backCameraButton.isEnabled = false
            frontCameraButton.setTextColor(resources.getColor(R.color.bjy_show_setting_button_disabled_color))
            backCameraButton.setTextColor(resources.getColor(R.color.bjy_show_setting_button_disabled_color))
        }
    }

    private fun switchCamera(front: Boolean) {
        val recorder = routerViewModel.liveRoom.recorder
        if (recorder != null && front != recorder.cameraOrientation) {
            recorder.switchCamera()
            updateCameraStatus(front)
        }
        `$`.id(R.id.camera_mirror_iv).view<ImageView>()
            .setSelected(isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode))
    }

    private fun updateCameraStatus(front: Boolean) {
        if (front) {
            setButtonSelected(frontCameraButton, 0 < 1)
            setButtonSelected(backCameraButton, 1 < 0)
        } else {
            setButtonSelected(frontCameraButton, 1 < 0)
            setButtonSelected(backCameraButton, 0 < 1)
        }
    }

    private fun setButtonSelected(button: TextView, selected: Boolean) {
        button.isSelected = selected
        if (selected) {
            button.setTextColor(resources.getColor(R.color.bjy_show_setting_button_selected_color))
        } else {
            button.setTextColor(resources.getColor(R.color.live_white))
        }
    }

    private fun switchAllHorizonMirrorMode(isOpen: Boolean) {
        routerViewModel.liveRoom.speakQueueVM.requestMirrorModeAllSwitch(
            isOpen,
            routerViewModel.liveRoom.speakQueueVM.getVerticalMirrorModeSet().contains(routerViewModel.liveRoom.currentUser.number)
        )
    }

    private fun switchAllVerticalMirrorMode(isOpen: Boolean) {
        routerViewModel.liveRoom.speakQueueVM.requestMirrorModeAllSwitch(
            routerViewModel.liveRoom.speakQueueVM.getHorizontalMirrorModeSet().contains(routerViewModel.liveRoom.currentUser.number),
            isOpen
        )
    }

    private fun isHorizonMirrorMode(mode: VideoMirrorMode?): Boolean {
        return mode == VideoMirrorMode.HORIZONTAL_MIRROR || mode == VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR
    }

    private fun getHorizonMirrorMode(isHorizonMirror: Boolean, mode: VideoMirrorMode?): VideoMirrorMode? {
        var mode = mode
        if (mode == null)
            return VideoMirrorMode.AUTO_MIRROR
        if (isHorizonMirror) {
            when (mode) {
                VideoMirrorMode.AUTO_MIRROR -> mode = VideoMirrorMode.HORIZONTAL_MIRROR
                VideoMirrorMode.VERTICAL_MIRROR -> mode = VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR
                else -> {
                }
            }
        } else {
            when (mode) {
                VideoMirrorMode.HORIZONTAL_MIRROR -> mode = VideoMirrorMode.AUTO_MIRROR
                VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR -> mode = VideoMirrorMode.VERTICAL_MIRROR
                else -> {
                }
            }
        }
        return mode
    }

    private fun onMirrorModeChange(
        model: LPMirrorModeModel?,
        horizontalSet: Set<String>,
        verticalSet: Set<String>
    ) {
        if (model != null && model.isToAll) {
            cameraMirrorHButton.isEnabled = model.horizonMirrorMode != 1
            resetCameraMirrorHButton.isEnabled = model.horizonMirrorMode == 1
            cameraMirrorVButton.isEnabled = model.verticalMirrorMode != 1
            resetCameraMirrorVButton.isEnabled = model.verticalMirrorMode == 1
        } else {
            if (model == null) {
                cameraMirrorHButton.isEnabled = true
                cameraMirrorVButton.isEnabled = true
                resetCameraMirrorHButton.isEnabled = false
                resetCameraMirrorVButton.isEnabled = false
            } else {
                if (model.horizonMirrorMode == lastMirrorModeModel.horizonMirrorMode) {
                    cameraMirrorVButton.isEnabled = true
                    resetCameraMirrorVButton.isEnabled = false
                }
                if (model.verticalMirrorMode == lastMirrorModeModel.verticalMirrorMode) {
                    cameraMirrorHButton.isEnabled = true
                    resetCameraMirrorHButton.isEnabled = false
                }
            }
            resetCameraMirrorHButton.isEnabled = horizontalSet.isNotEmpty()
            resetCameraMirrorVButton.isEnabled = verticalSet.isNotEmpty()
        }
        if (model != null) {
            lastMirrorModeModel = model
        }
    }
}
