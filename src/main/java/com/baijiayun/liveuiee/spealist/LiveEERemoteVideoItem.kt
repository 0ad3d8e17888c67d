/*
 * Shows one remote participant's video tile in the speaker list. It inflates the item layout,
 * hands the video and loading containers to the base RemoteItem, and fills in the name label,
 * award badge, CDN resolution label and a placeholder for when video is off. setMediaModel and the
 * online-user update stream both write videoState, audioState and the camera cover URL, and
 * showVideoClose reads them to choose the placeholder text and image. For warming-up videos, an
 * optional controller overlay is inflated from a ViewStub. Player callbacks and a 500 ms polling
 * timer drive its seek bar, and its buttons call back into the player. onDestroy disposes the
 * subscriptions and the timer and detaches the loading listener.
 */
package com.baijiayun.liveuiee.spealist

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.models.launch.LPAwardConfig
import com.baijiayun.livebase.utils.AliCloudImageUtil
import com.baijiayun.livecore.utils.CommonUtils
import com.baijiayun.bjyutils.reactivex.RxUtils as LPRxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutItemVideoBinding
import com.baijiayun.liveuibase.databinding.BjyLayoutCoverPlayerControllerBinding
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.speaklist.item.RemoteItem
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.bjyutils.kt.getFormatterTime
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.utils.unDisplayViewSize
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.dialog.AwardPopupWindow
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import com.baijiayun.liveuiee.R

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class LiveEERemoteVideoItem(rootView: ViewGroup, media: IMediaModel, routerViewModel: RouterViewModel) :
    RemoteItem(rootView, media, routerViewModel), LifecycleObserver {

    /**
     * Bound lazily because rootBinding is only assigned partway through init, so the first access
     * must come after the binding is created.
     */
    private val speakerNameTv: TextView by lazy { rootBinding.itemLocalSpeakerName }
    private val coverViewStub: ViewStub by lazy { rootBinding.coverViewStub }
    /**
     * Camera cover shown while video is off. An empty or null value makes showVideoCloseNormal
     * fall back to the mute icon. After scaling, the field holds the resized URL.
     */
    private var videoCloseBgUrl: String? = ""
    /**
     * Last known camera state. Normal means the camera is simply closed and selects the
     * cover-or-mute-icon branch of showVideoClose; the other states pick dedicated texts and
     * icons.
     */
    private var videoState = LPConstants.MediaState.Normal
    private var audioState = videoState
    private var awardPopupWindow: AwardPopupWindow? = null
    /**
     * Set by initAward. When true, a badge tap opens the award picker popup. When false, the tap
     * sends the single enabled award straight through routerViewModel.
     */
    private var availablePopupWindow = false
    private val disposables = CompositeDisposable()
    /**
     * Saved copy of the placeholder image's layout params, taken before it is stretched to fill
     * for a cover image. Non-null means the image is currently stretched and must be restored
     * before an icon is shown.
     */
    private  var originParams: LinearLayout.LayoutParams? = null
    private var isMax = false
    /**
     * Progress-polling subscription for warming-up playback; startTimer replaces it and onDestroy
     * disposes it.
     */
    private  var disposableOfTimer: Disposable? = null
    /**
     * Stays null unless warming-up videos are enabled and the ViewStub is inflated here, so every
     * access to it is null-safe.
     */
    private var playerControllerContainer: ViewGroup? = null
    private var coverBinding: BjyLayoutCoverPlayerControllerBinding? = null
    private lateinit var rootBinding: BjyBaseLayoutItemVideoBinding

    /**
     * Order matters: the container must be inflated and bound before any call that touches
     * rootBinding. The three container fields assigned next belong to the base class.
     */
    init {
        container = LayoutInflater.from(context).inflate(
            com.baijiayun.liveuibase.R.layout.bjy_base_layout_item_video,
            rootView, false
        ) as ViewGroup
        rootBinding = BjyBaseLayoutItemVideoBinding.bind(container)
        videoContainer = rootBinding.itemLocalSpeakerAvatarContainer
        loadingContainer = rootBinding.itemSpeakSpeakerLoadingContainer
        loadingImageView = rootBinding.itemSpeakSpeakerLoadingImg
        registerClickEvent(container)
        refreshNameTable()
        observeActions()
        // Only LPUserModel carries a camera cover; for other user models the URL keeps its empty
        // default.
        if (mediaModel.user is LPUserModel) {
            videoCloseBgUrl = (mediaModel.user as LPUserModel).cameraCover
        }
        // The award badge is clickable only when the local user passes isAdmin and this tile shows
        // a student. A null liveRoom makes the check false.
        if (liveRoom?.let { isAdmin(it) } == true && this.mediaModel.user.type == LPConstants.LPUserType.Student) {
            rootBinding.itemAwardContainer.setOnClickListener {
                if (availablePopupWindow) {
                    // The popup is created once and reused. Its callback forwards the chosen award
                    // key through routerListener.
                    if (awardPopupWindow == null) {
                        awardPopupWindow = AwardPopupWindow(context) { model, awardKey ->
                            routerListener.requestAward(model, awardKey)
                        }
                    }
                    // A second tap on the badge closes an open popup instead of reopening it.
                    if (awardPopupWindow!!.isShowing) {
                        awardPopupWindow!!.dismiss()
                    } else {
                        awardPopupWindow!!.setUserModel(this@LiveEERemoteVideoItem.mediaModel.user)
                        awardPopupWindow!!.show(it)
                    }
                } else {
                    // Single-award case: no picker is shown, and the request goes straight to
                    // routerViewModel for this user.
                    routerViewModel.requestAward(this.mediaModel.user)
                }
            }
            rootBinding.itemAwardContainer.visibility = View.VISIBLE
        }
        // Runs for every tile, so the badge icon is chosen even when the badge stays hidden.
        initAward()

        // Resolves to false when liveRoom or its speakQueueVM is null, so no controller overlay is
        // created.
        val enableCoverImageAndTimeBar = liveRoom?.speakQueueVM?.enableWarmingUpVideo() ?: false

        if(enableCoverImageAndTimeBar){
            // A ViewStub loses its parent once inflated, and inflating it again throws, so this
            // check limits inflation to a single time.
            if (coverViewStub.parent != null) {
                playerControllerContainer = coverViewStub.inflate() as ConstraintLayout
                coverBinding = BjyLayoutCoverPlayerControllerBinding.bind(playerControllerContainer!!)
            }
        }

        // Skipped entirely when the overlay was not inflated.
        coverBinding?.run {
            coverPlayerControllerImageViewPlayState.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.bjy_live_sel_play_state))
            coverPlayerControllerImageViewPlayZoom.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.bjy_live_sel_play_zoom))
            coverPlayerControllerSeekBar.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar?, percent: Int, fromUser: Boolean) {
                    // Only user drags seek the stream. Progress set by the timer arrives with
                    // fromUser false, so it never triggers a seek.
                    if(fromUser){
                        player?.seekRtmpStream(identity, percent)
                        onPlayingProgressChange(percent)
                    }
                }
                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit

            })

            // A selected play button means paused. Tapping while selected resumes, otherwise it
            // pauses, then the state flips. onPlayComplete sets selected and onReadyToPlay clears
            // it.
            coverPlayerControllerImageViewPlayState.setOnClickListener {view ->
                if(view.isSelected){
                    player?.resumeRtmpStream(identity)
                }else{
                    player?.pauseRtmpStream(identity)
                }
                view.isSelected = !view.isSelected
            }

            // The zoom selection mirrors the full-screen state (see switchToFullScreen), so a
            // click requests the opposite state and also rotates the activity through
            // onSwitchFullScreen.
            coverPlayerControllerImageViewPlayZoom.setOnClickListener {view ->
                val selected = view.isSelected
                switchToFullScreen(!selected)
                onSwitchFullScreen(!selected)
            }
        }

        
        // A liveDefaultCdnResolution of 0 picks ORIGINAL; any other value picks HIGH.
        if (enableShowResolutionText())
            setCDNResolution(
                if (liveRoom.partnerConfig.liveDefaultCdnResolution == 0) LPConstants.LPCDNResolution.ORIGINAL
                else LPConstants.LPCDNResolution.HIGH
            )
    }

    override fun initView() {}

    /**
     * Counts configs with isEnable == 1 and keeps the last one. Two enabled gives a count of 2, so
     * the default icon and popup are used. Exactly one gives the like icon and a direct request.
     * None leaves enabledConfig null, so the default icon and popup are used. A null list returns
     * early, leaving availablePopupWindow false and the icon unchanged.
     */
    private fun initAward() {
        val allAwards = routerListener.liveRoom.awardConfigs ?: return
        var configEnable = 0
        var enabledConfig: LPAwardConfig? = null
        allAwards.forEach {
            if (it.isEnable == 1) {
                enabledConfig = it
                configEnable++
            }
        }
        if (configEnable > 1 || enabledConfig == null) {
            rootBinding.itemAwardIcon.setImageResource(R.drawable.base_ic_video_award_default)
            availablePopupWindow = true
        } else {
            rootBinding.itemAwardIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.base_ic_award_like
                )
            )
            availablePopupWindow = false
        }
    }

    /**
     * Also true for the id "-1", the identity isPresenterVideo treats as the mixed presenter
     * stream.
     */
    private fun isPresenter(): Boolean = liveRoom.presenterUser?.userId == mediaModel?.user?.userId || mediaModel?.user?.userId == "-1"

    /**
     * When true, a loaded cover image is shown: the image is stretched to MATCH_PARENT with
     * CENTER_CROP, the container fills its height and the caption hides. When false, an icon is
     * shown: the saved params and FIT_CENTER are restored, the container height becomes 0 and the
     * caption shows. The originParams null checks save at most once and restore only what was
     * saved.
     */
    private fun setVideoCloseImageState(shouldSetDefault: Boolean, drawable: Drawable?) {
        if(!shouldSetDefault && originParams != null){
            rootBinding.itemStatusPlaceholderIv.layoutParams = this.originParams
            rootBinding.itemStatusPlaceholderIv.scaleType = ImageView.ScaleType.FIT_CENTER
            originParams = null
        }else if(shouldSetDefault && originParams == null){
            val params = (rootBinding.itemStatusPlaceholderIv.layoutParams as LinearLayout.LayoutParams).apply {
                // Copied because params is the view's own object and is mutated next; without the
                // copy the saved size would change too.
                originParams = LinearLayout.LayoutParams(this)
            }
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            rootBinding.itemStatusPlaceholderIv.layoutParams = params
            rootBinding.itemStatusPlaceholderIv.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        rootBinding.itemStatusPlaceholderLl.layoutParams.height =
            if(shouldSetDefault) ViewGroup.LayoutParams.MATCH_PARENT
            else 0

        // Reassigning the same params makes the view request a new layout, so the height change
        // set just above takes effect.
        rootBinding.itemStatusPlaceholderLl.layoutParams = rootBinding.itemStatusPlaceholderLl.layoutParams

        rootBinding.itemStatusPlaceholderIv.setImageDrawable(drawable)
        rootBinding.itemStatusPlaceholderTv.visibility = if (shouldSetDefault) View.GONE else View.VISIBLE
    }

    /**
     * Redraws only while the placeholder is visible. Otherwise the next showVideoClose picks up
     * the new URL.
     */
    private fun setVideoCloseUrl(url: String? = "") {
        videoCloseBgUrl = url
        if (rootBinding.itemStatusPlaceholderLl.visibility == View.VISIBLE) {
            showVideoClose()
        }
    }

    /**
     * Nothing is shown unless the context is a LiveRoomBaseActivity that is still alive. The
     * positive button syncs full screen for the room; the negative one switches only locally.
     */
    private fun showSwitchDialog() {
        if (context is LiveRoomBaseActivity) {
            if ((context as LiveRoomBaseActivity).isFinishing || (context as LiveRoomBaseActivity).isDestroyed) return
            ThemeMaterialDialogBuilder(context)
                .title(getString(R.string.live_exit_hint_title))
                .content(getString(R.string.live_pad_sync_video_ppt))
                .positiveText(R.string.live_pad_switch_sync)
                .negativeText(R.string.live_pad_switch_local)
                .negativeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color))
                .onPositive { materialDialog, dialogAction -> switch2FullScreenSync()}
                .onNegative { materialDialog, dialogAction ->  switch2FullScreenLocal()}.show()
        }

    }

    private fun showVideoCloseNormal() {
        rootBinding.itemStatusPlaceholderTv.text = context.getString(R.string.pad_camera_closed)
        // A null or empty cover URL shows the mute icon instead of loading an image.
        if (TextUtils.isEmpty(videoCloseBgUrl)) {
            setVideoCloseImageState(
                false,
                ContextCompat.getDrawable(
                    context,
                    R.drawable.base_ic_video_camera_mute
                )
            )
        } else {
            // The view is measured even if not yet displayed. With a positive width, the URL is
            // rewritten to a server-scaled variant in m_mfit mode, and the result is stored back
            // into the field.
            val (width, height) = unDisplayViewSize(rootBinding.itemStatusPlaceholderIv)
            if (width > 0) {
                videoCloseBgUrl = AliCloudImageUtil.getScaledUrl(
                    videoCloseBgUrl,
                    "m_mfit",
                    width,
                    height
                )
            }
            // A load failure falls back to the mute icon in icon layout; success shows the cover
            // in fill layout.
            Glide.with(context)
                .load(videoCloseBgUrl)
                .into(object : SimpleTarget<Drawable?>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        setVideoCloseImageState(
                            false,
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.base_ic_video_camera_mute
                            )
                        )
                        super.onLoadFailed(errorDrawable)
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                        setVideoCloseImageState(true, resource)
                    }
                })
        }
    }

    /**
     * Disposes any earlier timer first, so only one poll runs. Every 500 ms on the main thread, it
     * pushes the player position into the overlay; a null player reports 0.
     */
    private fun startTimer(identity: String?) = run {
        LPRxUtils.dispose(disposableOfTimer)
        disposableOfTimer = Observable.interval(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { value ->
                     onPlayingProgressChange(player?.getCurrentPositionOfRtmpStream(identity) ?: 0)
            }
    }


    //不同步PPT全屏
    private fun switch2FullScreenLocal() {
        // Calling the base implementation bypasses this class's override, which would otherwise
        // show the sync dialog again.
        super.switchPPTVideoSync()
        isMax = true
    }

    //同步PPT全屏
    private fun switch2FullScreenSync() {
        // The room-wide switch is requested before the same local switch the negative button
        // performs.
        liveRoom.requestPPTVideoSwitch(isPresenterVideo)
        switch2FullScreenLocal()
    }

    override fun getSwitchableType(): SwitchableType {
        // Presenter video counts as the main item; every other tile is a speak item.
        return if (isPresenterVideo) SwitchableType.MainItem else SwitchableType.SpeakItem
    }

    override fun hideNickName(shouldHide: Boolean) {
        super.hideNickName(shouldHide)

        // Warming-up media always hides the speaker name, even when shouldHide is false.
        val needShowTimeBarAndCover = mediaModel?.isWarmingUpVideo() ?: false

        speakerNameTv.visibility = if(shouldHide || needShowTimeBarAndCover) View.GONE else View.VISIBLE
        // INVISIBLE keeps the label's space. It is hidden when resolution text is disabled, when
        // names are hidden, or when the tile is the main video.
        rootBinding.itemCdnResolution.visibility =
            if (!enableShowResolutionText() || shouldHide || status == SwitchableStatus.MainVideo) View.INVISIBLE else View.VISIBLE
    }

    override fun isPresenterVideo(): Boolean {
        // In mix mode, the tile is the presenter only if a presenter is set and this identity is
        // "-1". Otherwise identity must equal the presenter's userId.
        return if (liveRoom.speakQueueVM.isMixModeOn) {
            if (!routerListener.liveRoom.speakQueueVM.presenter.isNullOrEmpty()) {
                identity == "-1"
            } else false
        } else {
            identity == routerListener.liveRoom.presenterUser?.userId
        }
    }

    override fun notifyAwardChange(total: Int) {
        // A total of 0 or below leaves the badge and count as they were; it does not hide them.
        if (total > 0) {
            rootBinding.itemAwardContainer.visibility = View.VISIBLE
            rootBinding.itemAwardCount.text = total.toString()
        }
    }

    override fun getUser(): IUserModel {
        return mediaModel.user
    }

    override fun enableClearScreen() = true

    fun observeActions() {
        //监听用户音视频状态，UI表现
        disposables.add(liveRoom.onlineUserVM.observableOfUserUpdate
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                TextUtils.equals(it.userId, mediaModel.user.userId)
                        || (liveRoom.speakQueueVM.isMixModeOn && identity == "-1")
            }
            .subscribe {
                // The cover URL is replaced on every event, even with null. The states change only
                // when the event carries a value.
                setVideoCloseUrl(it.cameraCover)
                if (it.audioState != null) audioState = it.audioState
                if (it.videoState != null) videoState = it.videoState
                //停留页面的场景下，用户传递video状态更新展位图
                if (rootBinding.itemStatusPlaceholderLl.visibility != View.VISIBLE) return@subscribe
                rootBinding.itemCdnResolution.visibility = View.INVISIBLE
                // Normal delegates to showVideoClose. Occupied and any unlisted state fall to the
                // else branch with the occupied text and icon.
                when (videoState) {
                    LPConstants.MediaState.Normal -> showVideoClose()
                    LPConstants.MediaState.Unavailable -> {
                        rootBinding.itemStatusPlaceholderTv.text = context.getString(R.string.pad_camera_unavailable)
                        setVideoCloseImageState(false, ContextCompat.getDrawable(context, R.drawable.base_ic_video_camera_error))
                    }
                    LPConstants.MediaState.Backstage -> {
                        rootBinding.itemStatusPlaceholderTv.text = context.getString(R.string.pad_camera_backstage)
                        setVideoCloseImageState(false, ContextCompat.getDrawable(context, R.drawable.base_ic_video_backstage))
                    }
                    LPConstants.MediaState.PermissionDeny -> {
                        rootBinding.itemStatusPlaceholderTv.text = context.getString(R.string.pad_camera_permissiondeny)
                        setVideoCloseImageState(false, ContextCompat.getDrawable(context, R.drawable.base_ic_video_occupied))
                    }
                    else -> {
                        rootBinding.itemStatusPlaceholderTv.text = context.getString(R.string.pad_camera_occupied)
                        setVideoCloseImageState(false, ContextCompat.getDrawable(context, R.drawable.base_ic_video_occupied))
                    }
                }
            })
    }

    /**
     * Maps the buffered percentage onto the seek bar's range. For example, max 600 at 25 percent
     * gives 150. Before max is set, or when the overlay is missing, the result is 0.
     */
    override fun onBufferingUpdate(identity: String?, percent: Int) {
        super.onBufferingUpdate(identity, percent)
        mediaModel?.run {
            if(isWarmingUpVideo()){
                coverBinding?.coverPlayerControllerSeekBar?.secondaryProgress = (percent * 1.0f * (coverBinding?.coverPlayerControllerSeekBar?.max ?: 0) / 100).toInt()
            }
        }
    }

    /**
     * Fires on ON_DESTROY of the lifecycle this item observes. It closes the dialog, stops both
     * subscriptions and detaches the loading listener so the player stops calling into this item.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        onRemove()
        LPRxUtils.dispose(disposables)
        LPRxUtils.dispose(disposableOfTimer)
        loadingListener?.let {
            player.removePlayerListener(it)
            loadingListener = null
        }
    }

    /**
     * At the end of a warming-up video, the button is marked paused and the stream rewinds to 0,
     * so the next tap replays from the start.
     */
    override fun onPlayComplete(identity: String?) {
        super.onPlayComplete(identity)
        mediaModel?.run {
            if(isWarmingUpVideo()){
                coverBinding?.coverPlayerControllerImageViewPlayState?.isSelected = true
                player?.seekRtmpStream(identity, 0)
            }
        }
    }

    /**
     * Shared by the polling timer and user seeks; it updates the seek position and the
     * current-time text together.
     */
    fun onPlayingProgressChange(progress:Int) = run{
         coverBinding?.coverPlayerControllerSeekBar?.progress = progress
         coverBinding?.coverPlayerControllerTextViewCurrTime?.text = getFormatterTime(progress)
    }
    /**
     * Warming-up media starts polling, marks the button playing and sets the seek range and labels
     * from the stream duration. Other media stop any timer left from earlier media.
     */
    override fun onReadyToPlay(identity:String?) {
        super.onReadyToPlay(identity)
        if (mediaModel?.isWarmingUpVideo() == true) {
            startTimer(identity)
            coverBinding?.run {
                coverPlayerControllerImageViewPlayState.isSelected = false
                coverPlayerControllerSeekBar.max = player?.getDurationOfRtmpStream(identity) ?: 0
                coverPlayerControllerTextViewCurrTime.text = getFormatterTime(player?.getCurrentPositionOfRtmpStream(identity) ?: 0)
                coverPlayerControllerTextViewTotalTime.text = getFormatterTime(player?.getDurationOfRtmpStream(identity) ?: 0)
            }
        }else {
            LPRxUtils.dispose(disposableOfTimer)
        }

    }

    /**
     * Closes the base item's dialog if it is open; also called first from onDestroy.
     */
    fun onRemove() {
        dialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * Entering full screen forces landscape, and leaving it forces portrait; a null context skips
     * both.
     */
    override fun onSwitchFullScreen(fullScreen: Boolean) {
        super.onSwitchFullScreen(fullScreen)
        if (fullScreen) {
            context?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            context?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    @SuppressLint("SetTextI18n")
    override fun refreshNameTable() {
        val user = mediaModel.user
        val userName = CommonUtils.getEncodePhoneNumber(user.name)

        when (user.type) {
            LPConstants.LPUserType.Teacher -> {
                val customizeTeacherTipLabel = liveRoom.customizeTeacherLabel
                val s = if (!TextUtils.isEmpty(customizeTeacherTipLabel)) {
                    "($customizeTeacherTipLabel)"
                } else {
                    context.getString(R.string.live_teacher_hint)
                }
                speakerNameTv.text = "$userName$s"
            }
            LPConstants.LPUserType.Assistant -> {
                val customizeAssistantTipLabel = liveRoom.customizeAssistantLabel
                var s = if (!TextUtils.isEmpty(customizeAssistantTipLabel)) "($customizeAssistantTipLabel)" else ""
                if (isPresenter()) s = "(主讲)"
                speakerNameTv.text = "$userName$s"
            }
            else -> speakerNameTv.text = userName
        }

        // The name and the controller overlay are mutually exclusive: warming-up media shows the
        // controller, and all other media show the name.
        if(mediaModel.isWarmingUpVideo()){
            speakerNameTv.visibility = View.GONE
            playerControllerContainer?.visibility = View.VISIBLE
        } else {
            speakerNameTv.visibility = View.VISIBLE
            playerControllerContainer?.visibility = View.GONE
        }
    }

    fun refreshUserName(userName: String, type: LPConstants.LPUserType) {
        (mediaModel.user as? LPUserModel)?.run {
            name = userName
            this.type = type
        }
        refreshNameTable()
    }

    /**
     * The label shows only when not switching and not the main video. While switching, a toast
     * names the target resolution.
     */
    override fun setCDNResolutionText(resolutionText: String, isSwitching: Boolean) {
        super.setCDNResolutionText(resolutionText, isSwitching)
        rootBinding.itemCdnResolution.text = resolutionText
        rootBinding.itemCdnResolution.visibility =
            if (!isSwitching && status != SwitchableStatus.MainVideo) View.VISIBLE else View.INVISIBLE
        if (isSwitching) {
            ToastCompat.showToast(
                context,
                context.getString(R.string.bjy_live_cdn_resolution_switch_tip, resolutionText),
                Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Cover and states are copied only from an LPUserModel; otherwise the previous values stay.
     * The placeholder is not redrawn here.
     */
    override fun setMediaModel(_mediaModel: IMediaModel) {
        this.mediaModel = _mediaModel
        if (_mediaModel.user is LPUserModel) {
            val user = _mediaModel.user as LPUserModel
            videoCloseBgUrl = user.cameraCover
            if (user.audioState != null) audioState = user.audioState
            if (user.videoState != null) videoState = user.videoState
        }
        refreshItemType()
        refreshNameTable()
    }

    /**
     * Clears any rendered video and shows the placeholder. Normal shows the cover or the mute
     * icon. An unlisted state leaves the previous text and image in place.
     */
    override fun showVideoClose() {
        videoContainer.removeAllViews()
        rootBinding.itemStatusPlaceholderLl.visibility = View.VISIBLE
        rootBinding.itemCdnResolution.visibility = View.INVISIBLE
        when (videoState) {
            LPConstants.MediaState.Normal -> showVideoCloseNormal()
            LPConstants.MediaState.Occupied -> {
                rootBinding.itemStatusPlaceholderTv.text =
                    context.getString(R.string.pad_camera_occupied)
                setVideoCloseImageState(
                    false,
                    ContextCompat.getDrawable(context, R.drawable.base_ic_video_occupied)
                )
            }
            LPConstants.MediaState.Unavailable -> {
                rootBinding.itemStatusPlaceholderTv.text =
                    context.getString(R.string.pad_camera_unavailable)
                setVideoCloseImageState(
                    false,
                    ContextCompat.getDrawable(context, R.drawable.base_ic_video_camera_error)
                )
            }
            LPConstants.MediaState.Backstage -> {
                rootBinding.itemStatusPlaceholderTv.text =
                    context.getString(R.string.pad_camera_backstage)
                setVideoCloseImageState(
                    false,
                    ContextCompat.getDrawable(context, R.drawable.base_ic_video_backstage)
                )
            }
            LPConstants.MediaState.PermissionDeny -> {
                rootBinding.itemStatusPlaceholderTv.text =
                    context.getString(R.string.pad_camera_permissiondeny)
                setVideoCloseImageState(
                    false,
                    ContextCompat.getDrawable(context, R.drawable.base_ic_video_occupied)
                )
            }
            else -> Unit
        }
    }

    /**
     * Names stay hidden while the tile is in full screen or max-screen status.
     */
    override fun showVideoOpen() {
        rootBinding.itemStatusPlaceholderLl.visibility = View.GONE
        hideNickName(isInFullScreen || status == SwitchableStatus.MaxScreen)
        rootBinding.itemCdnResolution.visibility = if (!enableShowResolutionText() || status == SwitchableStatus.MainVideo) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The dialog appears only for admins when syncing is possible; everyone else switches locally
     * without asking.
     */
    override fun switchPPTVideoSync() {
        if (isAdmin(liveRoom) && canSyncPPTVideo()) {
            showSwitchDialog()
        } else {
            //非管理员或不可同步时，不同步直接全屏
            switch2FullScreenLocal()
        }
    }

    /**
     * For warming-up media, the zoom button's selection is kept equal to the requested full-screen
     * state.
     */
    override fun switchToFullScreen(isFullScreen: Boolean) {
        super.switchToFullScreen(isFullScreen)

        coverBinding?.run {
            mediaModel?.run {
                if(isWarmingUpVideo()){
                    coverPlayerControllerImageViewPlayZoom?.isSelected = isFullScreen
                }
            }
        }
    }

    /**
     * Syncing needs the room sync flag, a presenter tile and a started class, all three together.
     */
    private fun canSyncPPTVideo(): Boolean {
        return liveRoom.isSyncPPTVideo && isPresenterVideo && liveRoom.isClassStarted
    }
}
