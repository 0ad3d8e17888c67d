/*
 * Shows the local user's own camera as one item of the speaker list. It builds the item from the
 * shared video-item layout and hands its views to the LocalItem base class, then keeps the preview
 * and the camera-off placeholder in step with the recorder's camera state. An award badge shows
 * the award count, and tapping it may toggle an award popup. Whether this user is the presenter
 * decides the item's switchable type and whether switching PPT and video first offers a sync
 * dialog.
 */
package com.baijiayun.liveuiee.spealist

import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LifecycleObserver

import com.baijiayun.livecore.models.launch.LPAwardConfig
import com.baijiayun.bjyutils.reactivex.RxUtils as LPRxUtils
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutItemVideoBinding
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.speaklist.item.LocalItem
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.hasParentView
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.dialog.AwardPopupWindow
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import com.baijiayun.liveuiee.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Registered as a lifecycle observer so the base class can drive onStop and onDestroy; the camera
 * subscription made in initView is released in onDestroy.
 */
class LiveEELocalVideoItem(rootView: ViewGroup, routerViewModel: RouterViewModel) : LocalItem(rootView, routerViewModel), LifecycleObserver {
    private var binding: BjyBaseLayoutItemVideoBinding

    /**
     * Lazy lookups run only after init has assigned container; they stay nullable so the show
     * methods can skip views the layout lacks.
     */
    private val videoStatusTv: TextView? by lazy { container.findViewById(R.id.item_status_placeholder_tv) }
    private val videoStatusContainer: View? by lazy { container.findViewById(R.id.item_status_placeholder_ll) }
    private val videoStatusIv: ImageView? by lazy { container.findViewById(R.id.item_status_placeholder_iv) }

    init {
        // Inflated without attaching to rootView; the list places the returned container itself
        // through getView.
        container = LayoutInflater.from(context).inflate(R.layout.bjy_base_layout_item_video, rootView, false) as ViewGroup
        binding = BjyBaseLayoutItemVideoBinding.bind(container)
        // These assignments fill fields the base class reads, so they must come before
        // refreshNameTable and registerClickEvent use them.
        videoContainer = binding.itemLocalSpeakerAvatarContainer
        speakerName = binding.itemLocalSpeakerName
        binding.itemSpeakSpeakerLoadingTip.text = context.getText(R.string.live_local_loading)
        loadingContainer = binding.itemSpeakSpeakerLoadingContainer
        loadingImageView = binding.itemSpeakSpeakerLoadingImg
        refreshNameTable()
        registerClickEvent(container)

        initAward()
        // A tap toggles the popup, creating it on first use, but only when initAward found the
        // award setup suited to a popup.
        binding.itemAwardContainer.setOnClickListener { view: View ->
            if (availablePopupWindow) {
                if (awardPopupWindow == null) {
                    awardPopupWindow = AwardPopupWindow(context, routerListener.liveRoom.currentUser, null)
                }
                if (awardPopupWindow != null && awardPopupWindow!!.isShowing()) {
                    awardPopupWindow!!.dismiss()
                } else if (awardPopupWindow != null) {
                    awardPopupWindow!!.show(view)
                }
            }
        }
    }

    private fun initAward() {
        // With no award configs the icon keeps its layout default.
        val awardConfigs = routerListener.liveRoom.awardConfigs ?: return
        var enableCount = 0
        var awardConfig: LPAwardConfig? = null
        for (config in awardConfigs) {
            if (config.isEnable == 1) {
                enableCount++
                awardConfig = config
            }
        }
        // The popup is enabled when several configs are enabled or none is. For example, flags
        // 1,0,1 give a count of 2, so the default icon shows and the popup is on. Exactly one
        // enabled config shows the like icon, and taps do nothing.
        if (enableCount > 1 || awardConfig == null) {
            binding.itemAwardIcon.setImageResource(R.drawable.base_ic_video_award_default)
            availablePopupWindow = true
        } else {
            binding.itemAwardIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.base_ic_award_like))
            availablePopupWindow = false
        }
    }

    private fun isPresenterVideo(): Boolean {
        // An identity of "-1" counts as the presenter without checking the room's presenter user.
        return if (getIdentity() == "-1") {
            true
        } else if (routerListener.liveRoom.presenterUser == null) {
            false
        } else getIdentity() == routerListener.liveRoom.presenterUser.userId
    }

    /**
     * The base class's options come first and the open-video entry is appended last.
     */
    override fun addOpenVideoOpts(options: MutableList<String>) {
        super.addOpenVideoOpts(options)
        options.add(getString(R.string.live_open_video))
    }

    /**
     * The presenter's own video becomes the main item, and anyone else's goes among the speak
     * items.
     */
    override fun getSwitchableType(): SwitchableType {
        return if (isPresenterVideo()) {
            SwitchableType.MainItem
        } else {
            SwitchableType.SpeakItem
        }
    }

    override fun hideNickName(hide:Boolean){
        super.hideNickName(hide)
        speakerName?.visibility=if (hide)View.GONE else View.VISIBLE
    }

    private var disposableOfCameraOn: Disposable? = null
    override fun initView() {
        // The filter ignores the emitted value and passes events only while attaching a phone
        // camera is enabled. Results are handled on the main thread because they touch views.
        disposableOfCameraOn = recorder.getObservableOfCameraOn()
            .filter { isApplyCamera ->
                // 仅在允许挂载手机摄像头时处理
                liveRoom.speakQueueVM.enableAttachPhoneCamera()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { cameraOn ->
                setShouldStreamVideo(cameraOn)
                // The stream flag is set first, then the preview or the placeholder is shown.
                if (cameraOn) {
                    showVideoOpen()
                } else {
                    showVideoClose()
                    // If a local camera was waiting to attach, the flag is cleared and the router
                    // is told to attach the local video.
                    if (enableLocalCamera) {
                        enableLocalCamera = false
                        routerListener.actionAttachLocalVideo.value = true
                    }
                    if (!isPresenterVideo()) {
                        // A non-presenter with a pending QR code URL that is still in a parent
                        // view asks the router to detach, then clears the URL so this runs only
                        // once.
                        if (!TextUtils.isEmpty(qrCodeUrl) && hasParentView(this)) {
                            routerListener.actionAttachLocalVideo.value = false
                            qrCodeUrl = ""
                        }
                    }
                }

                //把已有的对话框隐去
                if (null != qrCodeDialog && qrCodeDialog!!.isAdded) {
                    qrCodeDialog!!.dismissAllowingStateLoss()
                }
                if (null != dialog && dialog!!.isShowing) {
                    dialog!!.dismiss()
                }

            }
    }

    override fun notifyAwardChange(awardNum: Int) {

        // Zero or negative counts leave the badge as it was and do not hide it.
        if (awardNum > 0) {
            binding.itemAwardContainer.visibility = View.VISIBLE
            binding.itemAwardCount.setText("" + awardNum)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LPRxUtils.dispose(disposableOfCameraOn)
    }

    override fun onSwitchFullScreen(isFull: Boolean) {
        super.onSwitchFullScreen(isFull)
        // Full screen forces landscape and leaving it forces portrait; nothing happens without a
        // context.
        if (isFull) {
            if (context != null) {
                context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        } else {
            if (context != null) {
                context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    override fun resetOnStopState() {
        // Flagging attachVideoOnResume after onStop lets the item attach its video again when it
        // resumes. Updating the media state then reports the stopped video to the online-user
        // list.
        onStop()
        attachVideoOnResume = true
        routerListener.liveRoom.onlineUserVM.updateMediaState()
    }

    /**
     * The base implementation is not called. The preview is removed and the placeholder shows the
     * camera-closed text and icon.
     */
    override fun showVideoClose() {
        videoContainer?.removeAllViews()
        videoStatusContainer?.visibility = View.VISIBLE
        videoStatusTv?.text = getString(R.string.pad_camera_closed)
        videoStatusIv?.setImageResource(R.drawable.base_ic_video_camera_mute)
    }

    override fun showVideoOpen() {
        super.showVideoOpen()

        // Clearing the container first means the camera view is its only child, even when it was
        // already attached.
        cameraView?.let{
            videoContainer?.removeAllViews()
            videoContainer?.addView(it)
        }
        videoStatusContainer?.visibility = View.GONE
    }

    /**
     * The choice between a synced and a local switch is offered only when the room syncs PPT and
     * video, the user is a teacher or assistant on their own presenter video, and class has
     * started.
     */
    override fun switchPPTVideoSync() {
        if (liveRoom.isSyncPPTVideo() && isTeacherOrAssistantContainsGroup() && liveRoom.isClassStarted()) {
            showSwitchDialog()
        } else {
            switch2MaxScreenLocal()
        }
    }

    private fun showSwitchDialog() {
        val context = this.context
        // The dialog is shown only over a live LiveRoomBaseActivity, so it never opens on a
        // finishing or destroyed screen.
        if (context == null || context !is LiveRoomBaseActivity || context.isFinishing() || context.isDestroyed()) {
            return
        }
        ThemeMaterialDialogBuilder(context)
                .title(getString(R.string.live_exit_hint_title))
                .content(getString(R.string.live_pad_sync_video_ppt))
                .positiveText(R.string.live_pad_switch_sync)
                .negativeText(R.string.live_pad_switch_local)
                .negativeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,
                        R.attr.base_theme_dialog_negative_text_color))
                .onPositive { _, _ ->
                    switch2MaxScreenSync()
                }
                .onNegative { _, _ ->
                    switch2MaxScreenLocal()
                }
                .show()
    }

    private fun switch2MaxScreenSync() {
        // The room is asked to switch for everyone, with the presenter flag, and then the switch
        // is also done locally.
        liveRoom.requestPPTVideoSwitch(isPresenterVideo())
        switch2MaxScreenLocal()
    }

    private fun switch2MaxScreenLocal() {
        // This calls the base class's switch directly, skipping the override above so it cannot
        // reopen the dialog.
        super.switchPPTVideoSync()
    }

    override fun getView(): ViewGroup {
        return container
    }

    private fun getString(@StringRes strResId: Int): String {
        return context.getString(strResId)
    }

    private fun isTeacherOrAssistantContainsGroup(): Boolean {
        // Both the role check and the presenter check must pass.
        return (liveRoom.isTeacherOrAssistant() || liveRoom.isGroupTeacherOrAssistant()) && isPresenterVideo()
    }

    override fun enableClearScreen(): Boolean {
        return true
    }

    /**
     * Created on the first award tap and reused afterwards to show or dismiss the same popup.
     */
    private var awardPopupWindow: AwardPopupWindow? = null
    private var availablePopupWindow = false
}
