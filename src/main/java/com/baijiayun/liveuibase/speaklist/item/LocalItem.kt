/*
 * LocalItem shows the current user's own camera in the speak list or on the main, max or full
 * screen, and drives the local recorder that publishes that user's audio and video. The
 * constructor inflates the item layout and sets up the name labels, award icon and loading
 * spinner. initObserver subscribes to the recorder's camera-on, mic-on and screen-share streams;
 * it runs again on each window attach, and onRemove disposes those subscriptions on detach.
 * Lifecycle onStop detaches streams and records what was live in attachVideoOnResume and
 * attachAudioOnResume, and onResume restores from those flags; a background media-control
 * subscription can rewrite them in between. The option dialog builds its entries from room and
 * partner configuration and dispatches the chosen label to router LiveData, the speak queue or the
 * recorder.
 */
package com.baijiayun.liveuibase.speaklist.item

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.launch.LPAwardConfig
import com.baijiayun.livecore.wrapper.impl.LPCameraView
import com.baijiayun.livecore.wrapper.listener.LPRecorderListener
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutItemVideoBinding
import com.baijiayun.liveuibase.speaklist.BaseSwitchItem
import com.baijiayun.liveuibase.speaklist.Playable
import com.baijiayun.liveuibase.speaklist.SpeakItemType
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.utils.enableVideoPreviewBeforeClass
import com.baijiayun.liveuibase.utils.hasParentView
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.utils.isInDiscussMode
import com.baijiayun.liveuibase.utils.isLiveEETemplate2
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.dialog.AwardPopupWindow
import com.baijiayun.liveuibase.widgets.dialog.QRcodeDialog
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

/**
 * 这个item显示本地视频以及其它本地的控制
 */
open class LocalItem(rootView: ViewGroup, routerViewModel: RouterViewModel)
    : BaseSwitchItem(routerViewModel), Playable, DefaultLifecycleObserver {

    /**
     * Assigned in init from the inflated container; the lazy screenShareStub reads it, so init
     * must bind it before anything touches that stub.
     */
    private lateinit var binding: BjyBaseLayoutItemVideoBinding//内容容器
    /**
     * The three placeholder views are looked up lazily in container, which init assigns first;
     * findViewById can return null, which is why showVideoClose and showVideoOpen use safe calls
     * on them.
     */
    private val videoStatusTv by lazy {
        container.findViewById<TextView>(R.id.item_status_placeholder_tv)
    }
    private val videoStatusContainer by lazy {
        container.findViewById<View>(R.id.item_status_placeholder_ll)
    }
    private val videoStatusIv by lazy {
        container.findViewById<ImageView>(R.id.item_status_placeholder_iv)
    }

    /**
     * ViewStub for the screen-share overlay; the first screen-share state event inflates it, and
     * screenShareContainer and screenShareIv are cached from it.
     */
    private val screenShareStub by lazy {
        binding.screenShareStub
    }
    /**
     * The cast requires rootView to belong to an Activity; on any other context the first access
     * throws ClassCastException.
     */
    protected val context: Activity by lazy { rootView.context as Activity } //上下文
    protected val liveRoom by lazy { routerViewModel.liveRoom }
    protected val recorder by lazy { liveRoom.recorder }
    /**
     * Read by isForceKeepAlive, which also reports true for one-on-one rooms whatever this flag
     * holds.
     */
    private var forceKeepAlive = false//强制保持视频
    protected lateinit var videoContainer: ViewGroup
    protected var dialog: Dialog? = null
    /**
     * True from doStop until onResume; while it is set, both refreshPlayable overloads skip every
     * video attach and detach.
     */
    private var isInBackgroundStatus = false
    /**
     * Set by doStop when video was attached, by the background media-control stream, or by
     * resetOnStopState; a camera-on event clears it, and onResume reads it to restart video.
     */
    protected var attachVideoOnResume = false
    /**
     * Audio counterpart of attachVideoOnResume; a mic-on event clears it.
     */
    private var attachAudioOnResume = false
    /**
     * Created once in streamVideoInternal and reused; showVideoOpen places it in videoContainer
     * and setZOrderMediaOverlay applies to it.
     */
    internal var cameraView: LPCameraView? = null//webrtc视图
    private var disposableOfCameraOn: Disposable? = null
    private var disposableOfMicOn: Disposable? = null
    private var disposableOfScreenShare: Disposable? = null
    /**
     * Last overlay value passed to setZOrderMediaOverlay; switch2FullScreenObserver restores it
     * when another item leaves full screen.
     */
    internal var isMediaOverlay = false
    /**
     * Non-null exactly while registered with the recorder, so repeated window attaches never
     * register a second listener.
     */
    private var loadingListener: LPRecorderListener?=null
    private var scannerDialog: Dialog? = null
    /**
     * Set by initAward; the award icon's click opens the popup only while this is true.
     */
    private var availablePopupWindow = false
    protected var qrCodeDialog: QRcodeDialog? = null
    /**
     * Last camera-on value that passed the filter in initObserver, or the value given to
     * setShouldStreamVideo; hasVideo and refreshPlayable() read it.
     */
    private var shouldStreamVideo = false
    private var awardPopupWindow: AwardPopupWindow? = null
    /**
     * Holds the checkbox result from endScannerCamera; when the camera next turns off it requests
     * one local video attach and is reset.
     */
    protected var enableLocalCamera = false
    private var disposableOfMediaRemoteControl: Disposable? = null
    private var screenShareIv: ImageView? = null
    private var loadingViewAnimation: Animation? = null
    private var disposableOfQRCode: Disposable? = null
    /**
     * Caches the scanner-camera QR URL so startScannerCamera fetches it only once; cleared when
     * the scanner camera ends, when the item stops being presenter, or when the camera turns off
     * for a shown non-presenter item.
     */
    protected var qrCodeUrl = ""


    protected lateinit var container: ViewGroup
    private var screenShareContainer: View? = null
    protected lateinit var loadingContainer: ViewGroup
    protected lateinit var loadingImageView: ImageView

    protected lateinit var speakerName: TextView

    /**
     * Second name label for discussion mode; init styles it and adds it to container hidden, and
     * showUserName swaps it with speakerName.
     */
    private val tvUserName by lazy { TextView(context) }

    /**
     * Lazy so that initObserver and onRemove pass the same Observer instance; observeForever has
     * no lifecycle, so only the removeObserver in onRemove unregisters it.
     */
    private val switch2FullScreenObserver by lazy {
        Observer<Pair<Boolean, Switchable>> {

            // Ignores null events, rooms that are not LiveEE, the case where this item is itself
            // full screen, and events about this item.
            if (it == null || !routerViewModel.isLiveEE() || isInFullScreen() || it.second == this@LocalItem) return@Observer

            // While another item is full screen, this camera surface leaves the media overlay
            // layer; when that item exits, the value saved in isMediaOverlay comes back.
            if (it.first) {
                cameraView?.setZOrderMediaOverlay(false)
            } else {
                setZOrderMediaOverlay(isMediaOverlay)
            }
        }
    }

    /**
     * MainItem when isPresenterVideo holds, which includes the identity "-1"; otherwise SpeakItem.
     */
    override fun getSwitchableType(): SwitchableType {
        return if (isPresenterVideo()) SwitchableType.MainItem else SwitchableType.SpeakItem
    }

    /**
     * Order matters: status and itemType first, then the layout (inflated with attachToRoot false,
     * so the owner adds getView() itself), then binding before the lazy views that read it, and
     * initView last so subclasses see every view.
     */
    init {
        status = SwitchableStatus.SpeakList
        // Presenter when the current user's id equals the speak queue's presenter id, otherwise
        // Record; refreshItemType repeats this rule.
        itemType = if (liveRoom.currentUser.userId == liveRoom.speakQueueVM.presenter) {
            SpeakItemType.Presenter
        } else {
            SpeakItemType.Record
        }
        //初始化容器
        container = LayoutInflater.from(context).inflate(R.layout.bjy_base_layout_item_video, rootView, false) as ViewGroup
        binding = BjyBaseLayoutItemVideoBinding.bind(container)
        videoContainer = binding.itemLocalSpeakerAvatarContainer
        speakerName = binding.itemLocalSpeakerName
        binding.itemSpeakSpeakerLoadingTip.text = context.getText(R.string.live_local_loading)
        loadingContainer = binding.itemSpeakSpeakerLoadingContainer
        loadingImageView = binding.itemSpeakSpeakerLoadingImg
        // LiveEE rooms show only the spinning image, without the loading text.
        if (routerViewModel.isLiveEE()) {
            binding.itemSpeakSpeakerLoadingTip.visibility = View.GONE
        }
        refreshNameTable()
        //注册用户操作事件
        registerClickEvent(container)
        // initObserver disposes its earlier recorder subscriptions before subscribing, so the
        // second call on window attach replaces them instead of adding to them.
        initObserver()
        initAward()

        // The popup is created on first click and then reused; each later click toggles it between
        // shown (anchored on the clicked view) and dismissed.
        binding.itemAwardContainer.setOnClickListener {// 点击打赏图标
            if (availablePopupWindow) {
                if (awardPopupWindow == null) {
                    awardPopupWindow = AwardPopupWindow(context, routerListener.liveRoom.currentUser, null)
                }
                awardPopupWindow?.run {
                    if (isShowing) {
                        dismiss()
                    } else {
                        show(it)
                    }
                }
            }
        }

        //挂载时重新订阅，并监听视频加载状态；移除时释放
        container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                initObserver()
                if (loadingListener==null){
                    loadingListener= LoadingListener(this@LocalItem)
                    recorder.addRecorderListener(loadingListener)
                }
            }
            override fun onViewDetachedFromWindow(v: View) {
                onRemove()
            }
        })

        //讨论模式用户姓名容器
        tvUserName.run {
            setPadding(getDp(6), 0, getDp(6), 0)
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            background = DrawableBuilder()
                    .solidColor(ContextCompat.getColor(context, R.color.bjy_base_live_show_item_bg_color))
                    .topRightRadius(getDp(12))
                    .build()
            setTextColor(ResourcesCompat.getColor(context.resources, R.color.base_white, null))
            minWidth = getDp(40)
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(24)).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            }
            container.addView(this)
            visibility = View.GONE
        }
        initView()
    }

    /** Called at the end of construction, for a subclass to set up its own views and events. */
    protected open fun initView() {}

    /** Adds the entries that open the video to the option dialog. */
    protected open fun addOpenVideoOpts(options: MutableList<String>) {
        // Outside LiveEE rooms a single open-video entry is added; subclasses can override this to
        // add other entries.
        if (!isLiveEE()) options.add(getString(R.string.live_open_video))
    }

    /** Called when the item is taken off the screen, after its subscriptions end. */
    open fun onDestroy() {}

    /** Called when the item enters or leaves full screen. */
    protected open fun onSwitchFullScreen(isFull: Boolean) {}

    /** Whether the item hides with the rest of the screen when it is cleared. */
    open fun enableClearScreen(): Boolean = false

    /**
     * Lets subclasses trigger the same background teardown as the lifecycle onStop.
     */
    protected fun onStop() {
        doStop()
    }

    /**
     * Does nothing when video preview before class is enabled or the activity is finishing; in
     * every other case it marks the item as in background.
     */
    private fun doStop() {
        if (enableVideoPreviewBeforeClass(routerListener)) return
        if (context.isFinishing) return

        isInBackgroundStatus = true
        // While screen sharing is running or starting, streams stay published and no background
        // media-control subscription is made.
        if (recorder.isScreenSharing || routerListener.doOnStartScreenShare) return
        // For a normal user it remembers which tracks were attached so onResume can restore them,
        // then detaches both and stops publishing; a replaced user keeps publishing.
        if (!liveRoom.speakQueueVM.isReplacedUser) {
            if (isAudioStreaming()) {
                attachAudioOnResume = true
            }
            if (isVideoStreaming()) {
                attachVideoOnResume = true
            }

            recorder.detachAVideo()
            stopStreaming()
        }
        // Reached by the non-replaced and replaced paths alike, so remote media commands received
        // while stopped update the restore flags.
        subscribeBackgroundMediaRemoteControl()
    }

    protected open fun hideNickName(hide: Boolean) {
        // && binds tighter than ||, so the name hides when hide is true, or in discussion mode
        // with a speak-list count other than 1; for example discussion mode with 3 speakers hides
        // it, with 1 speaker shows it.
        speakerName.visibility = if (hide || isInDiscussMode(routerListener) && routerListener.speakListCount.value != 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Null configs return early, leaving availablePopupWindow false and the layout's icon as it
     * is.
     */
    private fun initAward() {
        var showAwardLike = true
        val awardConfigs: Array<LPAwardConfig>? = routerListener.liveRoom.toolBoxVM.awardConfigs
        if (awardConfigs == null) {
            return
        }
        var enabledCount = 0
        var enabledAward: LPAwardConfig? = null
        for (awardConfig in awardConfigs) {
            if (awardConfig.isEnable == 1) {
                enabledCount++
                enabledAward = awardConfig
            }
        }
        // This holds only when exactly one config is enabled: the like icon is shown and the popup
        // is disabled. With enabled flags [1, 0, 1] the count is 2, so the default icon is shown
        // and the popup is enabled; with none enabled, enabledAward stays null and the popup is
        // enabled as well.
        if (enabledCount <= 1 && enabledAward != null) {
            binding.itemAwardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.base_ic_award_like))
            showAwardLike = false
        } else {
            binding.itemAwardIcon.setImageResource(R.drawable.base_ic_video_award_default)
        }
        availablePopupWindow = showAwardLike
    }

    private fun initObserver() {
        RxUtils.dispose(disposableOfCameraOn)
        RxUtils.dispose(disposableOfMicOn)
        RxUtils.dispose(disposableOfScreenShare)
        // The filter's side effect clears attachVideoOnResume on every camera-on event, even one
        // it then drops; events pass only while the speak queue's enableAttachPhoneCamera()
        // returns true.
        val observableOnMicOn = recorder.observableOfCameraOn.filter {
            if (it) attachVideoOnResume = false
            liveRoom.speakQueueVM.enableAttachPhoneCamera()
        }.observeOn(AndroidSchedulers.mainThread())

        disposableOfCameraOn = observableOnMicOn.subscribe{
            shouldStreamVideo=it
            if (it) {
                showVideoOpen()
            } else {
                showVideoClose()
                // Camera-off after endScannerCamera with its checkbox ticked asks the router to
                // attach local video once.
                if (enableLocalCamera) {
                    enableLocalCamera = false
                    routerListener.actionAttachLocalVideo.value = true
                }
                // Camera-off on a non-presenter item that holds a QR URL and has a parent view
                // asks the router to detach local video and drops the cached URL.
                if (!isPresenterVideo() && !qrCodeUrl.isEmpty() && hasParentView(this@LocalItem)) {
                    routerListener.actionAttachLocalVideo.value = false
                    qrCodeUrl = ""
                }
            }
            // Every camera state change that passes the filter dismisses the QR code dialog and
            // the option dialog if they are open.
            qrCodeDialog?.let { dialog ->
                if (dialog.isAdded) {
                    qrCodeDialog?.dismissAllowingStateLoss()
                }
            }
            dialog?.let { dialog ->
                if (dialog.isShowing) {
                    this.dialog?.dismiss()
                }
            }
        }

        // No observeOn here, because the subscriber only clears a flag.
        disposableOfMicOn = recorder.observableOfMicOn.subscribe {
            if (it) {
                attachAudioOnResume = false
            }
        }


        // On START a wide item puts the icon at the right edge and vertically centred (bias 1,
        // 0.5), and a tall or square item puts it bottom-centred (0.5, 1); an item not yet laid
        // out reports 0x0 and takes the second branch. STOP and ERROR hide the overlay; other
        // states leave its visibility as it is.
        disposableOfScreenShare = recorder.observableOfScreenShareState.observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (screenShareContainer == null) {
                screenShareContainer = screenShareStub.inflate()
                screenShareIv = screenShareContainer?.findViewById(R.id.iv)
            }
            when (it) {
                LPConstants.LPScreenShareState.STOP, LPConstants.LPScreenShareState.ERROR -> screenShareContainer?.visibility = View.GONE
                LPConstants.LPScreenShareState.START -> {
                    (screenShareIv?.layoutParams as ConstraintLayout.LayoutParams).run {
                        if (view.width > view.height) {
                            horizontalBias = 1f
                            verticalBias = 0.5f
                        } else {
                            horizontalBias = 0.5f
                            verticalBias = 1f
                        }
                    }
                    screenShareContainer?.visibility = View.VISIBLE
                }
            }
        }

        // Registered on every call; removed only in onRemove.
        routerListener.switch2FullScreen.observeForever(switch2FullScreenObserver)
    }

    /**
     * Restores audio if it was flagged and ends the background media-control subscription; a
     * replaced user returns before video is restored. The flags are not cleared here but by the
     * recorder's camera-on and mic-on events.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        isInBackgroundStatus = false
        if (attachAudioOnResume) {
            streamAudio()
        }
        RxUtils.dispose(disposableOfMediaRemoteControl)

        if (liveRoom.speakQueueVM.isReplacedUser) return
        if (attachVideoOnResume) {
            streamVideo()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        doStop()
    }

    /**
     * The identity "-1" counts as presenter; otherwise the current user must match the room's
     * presenter, and a null presenter gives false.
     */
    private fun isPresenterVideo(): Boolean {
        if (getIdentity() == "-1") {
            return true
        }
        return if (routerListener.liveRoom.presenterUser == null) false else getIdentity() == routerListener.liveRoom.presenterUser.userId
    }

    /**
     * The value is saved even while cameraView is null, so the observer and LoadingListener logic
     * can reapply it later.
     */
    internal fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        this.isMediaOverlay = isMediaOverlay
        cameraView?.setZOrderMediaOverlay(isMediaOverlay)
    }

    /**
     * The animation is loaded once with a linear interpolator and reused; hideLoading cancels it.
     */
    private fun showLoading() {
        loadingContainer.run {
            visibility = View.VISIBLE
            if (loadingViewAnimation == null) {
                loadingViewAnimation = AnimationUtils.loadAnimation(this@LocalItem.context, R.anim.base_video_loading)
                loadingViewAnimation?.interpolator = LinearInterpolator()
            }
            loadingImageView.startAnimation(loadingViewAnimation)
        }
    }

    /**
     * Each call creates a new dialog and replaces the stored reference; an empty URL is replaced
     * by a fixed default. The dialog shows only when the context is an AppCompatActivity, tagged
     * with the class's simple name.
     */
    private fun showQRcodeDialog(url: String) {
        qrCodeDialog = QRcodeDialog()
        val bundle = Bundle()
        bundle.putString("url", if (TextUtils.isEmpty(url)) "http:www.streamhub.example" else url)
        qrCodeDialog?.arguments = bundle
        if (context is AppCompatActivity)
            qrCodeDialog?.show((context as AppCompatActivity).supportFragmentManager, QRcodeDialog::class.java.simpleName)
    }

    /**
     * Runs only on a LiveRoomBaseActivity that is neither finishing nor destroyed; the positive
     * choice syncs the switch for the room, the negative one switches only locally.
     */
    private fun showSwitchDialog() {
        if (context !is LiveRoomBaseActivity) {
            return
        } else {
            if (context.isFinishing || context.isDestroyed) return
            ThemeMaterialDialogBuilder(context)
                    .title(getString(R.string.live_exit_hint_title))
                    .content(getString(R.string.live_pad_sync_video_ppt))
                    .positiveText(R.string.live_pad_switch_sync)
                    .negativeText(R.string.live_pad_switch_local)
                    .negativeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color))
                    .onPositive { _, _ -> switch2MaxScreenSync() }
                    .onNegative { _, _ -> switch2MaxScreenLocal() }
                    .show()
        }
    }

    /**
     * Clearing videoContainer detaches cameraView, and the placeholder shows the camera-closed
     * text and icon.
     */
    protected open fun showVideoClose() {
        videoContainer.removeAllViews()
        videoStatusContainer?.visibility = View.VISIBLE
        videoStatusTv?.text = getString(R.string.pad_camera_closed)
        videoStatusIv?.setImageResource(R.drawable.base_ic_video_camera_mute)
    }

    /**
     * Removing all children first keeps cameraView from being added twice to this container; with
     * no cameraView, only the placeholder is hidden.
     */
    protected open fun showVideoOpen() {
        if (cameraView != null) {
            videoContainer.run {
                removeAllViews()
                addView(cameraView)
            }
        }
        videoStatusContainer?.visibility = View.GONE
    }

    /**
     * Same path as streamVideo, but attaches audio and video together.
     */
    private fun streamAVideo() {
        streamVideoInternal()
        recorder.attachAVideo()
    }

    /**
     * Publishes before attaching audio, so audio-only output works without a preview.
     */
    private fun streamAudio() {
        recorder.publish()
        recorder.attachAudio()
    }

    private fun streamVideo() {
        streamVideoInternal()
        recorder.attachVideo()
    }

    /**
     * Builds the camera view once, stopping any existing local preview first. It shows the spinner
     * (LoadingListener.onReadyToPlay hides it), picks Fill or Fit from the partner config, sets
     * the preview and publishes; callers attach tracks afterwards.
     */
    private fun streamVideoInternal() {
        if (cameraView == null) {
            if (recorder.preview != null) {
                recorder.stopLocalPreview()
            }
            cameraView = LPCameraView(context)
        }
        LPLogger.e("bjyrtc-BJYRtcEngineImpl", "streamVideoInternal:" + (cameraView?.hashCode() ?: 0))
        showLoading()
        showVideoOpen()
        cameraView?.setAspectRatio(if (routerListener.liveRoom.partnerConfig.isWebrtcStreamAspectRatioFill) LPConstants.LPAspectRatio.Fill else LPConstants.LPAspectRatio.Fit)
        recorder.setPreview(cameraView)
        recorder.publish()
    }

    /**
     * Only used while stopped: the previous subscription is disposed, and media-control events
     * pass only while the recorder isn't publishing. Each event overwrites both restore flags, and
     * when both are off the online user's media state is reset to Normal/Normal.
     */
    private fun subscribeBackgroundMediaRemoteControl() {
        if (liveRoom.recorder == null) {
            return
        }
        RxUtils.dispose(disposableOfMediaRemoteControl)
        disposableOfMediaRemoteControl = liveRoom.speakQueueVM.observableOfMediaControl
                .filter { !recorder.isPublishing }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    attachVideoOnResume = it.isVideoOn
                    attachAudioOnResume = it.isAudioOn

                    if (!attachVideoOnResume && !attachAudioOnResume) {
                        liveRoom.onlineUserVM.updateMediaState(LPConstants.MediaState.Normal, LPConstants.MediaState.Normal)
                    }
                }
    }

    /**
     * Runs the base class's switch, then drops the overlay so the camera surface doesn't draw over
     * the max-screen view.
     */
    private fun switch2MaxScreenLocal() {
        super.switchPPTVideoSync()
        setZOrderMediaOverlay(false)
    }

    /**
     * Asks the router to switch PPT and video for the room (passing whether this is presenter
     * video), then applies the same switch locally.
     */
    private fun switch2MaxScreenSync() {
        routerListener.requestPPTVideoSwitch(isPresenterVideo())
        switch2MaxScreenLocal()
    }

    /**
     * The checkbox starts unchecked; confirming stores its state in enableLocalCamera, stops the
     * phone-camera user and drops the cached URL, and the following camera-off event reads that
     * flag.
     */
    fun endScannerCamera() {
        scannerDialog = ThemeMaterialDialogBuilder(context)
                .title(R.string.base_live_scanner_ext_camera_end_tip)
                .positiveText(R.string.base_live_confirm)
                .negativeText(R.string.base_live_cancel)
                .widgetColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .positiveColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .negativeColor(ContextCompat.getColor(context, R.color.base_warning_color))
                .onPositive { dialog, _ ->
                    enableLocalCamera = dialog.isPromptCheckBoxChecked
                    liveRoom.speakQueueVM.stopAsCameraUser()
                    qrCodeUrl = ""
                    dialog.dismiss()
                }
                .checkBoxPromptRes(R.string.base_live_open_main_camera, false, null)
                .show()
    }

    override fun getView(): ViewGroup {
        return container
    }

    /**
     * Both tracks stream together and neither stops publishing. With one track, video changes are
     * skipped in background while audio is always applied. For example hasVideo=false,
     * hasAudio=true in the foreground detaches video, shows the placeholder, then publishes and
     * attaches audio.
     */
    override fun refreshPlayable(hasVideo: Boolean, hasAudio: Boolean) {
        if (hasVideo && hasAudio) {
            streamAVideo()
        } else if (!hasVideo && !hasAudio) {
            stopStreaming()
        } else {
            if (!isInBackgroundStatus) {
                if (hasVideo) {
                    streamVideo()
                } else {
                    recorder.detachVideo()
                    showVideoClose()
                }
            }
            if (hasAudio) {
                streamAudio()
            } else {
                recorder.detachAudio()
            }
        }
    }

    /**
     * Same presenter check as init; an item that is no longer presenter drops its cached QR URL.
     */
    fun refreshItemType() {
        itemType = if (liveRoom.currentUser.userId == liveRoom.speakQueueVM.presenter) {
            SpeakItemType.Presenter
        } else {
            SpeakItemType.Record
        }
        if (itemType != SpeakItemType.Presenter && !TextUtils.isEmpty(qrCodeUrl)) {
            qrCodeUrl = ""
        }
    }

    /**
     * A teacher or assistant gets the name plus the custom label in parentheses, or the default
     * hint when the label is empty; for a label X the text is name + "(X)". An assistant who is
     * the presenter gets the presenter hint instead. Both name views receive the same text.
     */
    @SuppressLint("SetTextI18n")
     fun refreshNameTable() {
        val user = liveRoom.currentUser
        if (user.type == LPConstants.LPUserType.Teacher) {//老师
            var teacherLabel = liveRoom.customizeTeacherLabel
            teacherLabel = if (TextUtils.isEmpty(teacherLabel)) {
                context.getString(R.string.live_teacher_hint)
            } else {
                "($teacherLabel)"
            }
            speakerName.text = liveRoom.currentUser.name + teacherLabel
            tvUserName.text = liveRoom.currentUser.name + teacherLabel
        } else if (user.type == LPConstants.LPUserType.Assistant) {//助教
            var assistantLabel = liveRoom.customizeAssistantLabel
            assistantLabel = if (TextUtils.isEmpty(assistantLabel)) {
                getString(R.string.live_assistant_hint)
            } else {
                "($assistantLabel)"
            }
            if (liveRoom.presenterUser != null && liveRoom.presenterUser.userId == user.userId) {
                assistantLabel = getString(R.string.live_presenter_hint)
            }
            speakerName.text = liveRoom.currentUser.name + assistantLabel
            tvUserName.text = liveRoom.currentUser.name + assistantLabel
        } else {//其它用户
            speakerName.text = liveRoom.currentUser.name
            tvUserName.text = liveRoom.currentUser.name
        }
    }

    /**
     * Decides from shouldStreamVideo and the recorder's audio state: with neither it stops
     * publishing; otherwise, in the foreground, it streams or removes video. Audio is left
     * unchanged.
     */
    override fun refreshPlayable() {
        if (shouldStreamVideo || hasAudio()) {
            if (!isInBackgroundStatus) {
                if (shouldStreamVideo) {
                    streamVideo()
                } else {
                    recorder.detachVideo()
                    showVideoClose()
                }
            }
        } else {
            stopStreaming()
        }
    }

    /**
     * Runs the background teardown, then forces video to return on resume whatever was attached,
     * and pushes the media state update.
     */
    open fun resetOnStopState() {
        doStop()
        attachVideoOnResume = true
        routerListener.liveRoom.onlineUserVM.updateMediaState()
    }

    /**
     * No dialog in discussion mode. Entries depend on template, screen state and room config; the
     * callback matches the chosen text against localized strings, so each label must be distinct.
     * It shows nothing when the list is empty or the activity is finishing.
     */
    override fun showOptionDialog() {
        if (isInDiscussMode(routerListener)) {
            return
        }
        val titles = mutableListOf<String>()

        // 非LiveEE模板2
        if (!isLiveEETemplate2(routerListener)) {
            // Full-screen entries exist only outside LiveEE template 2, and entering is offered
            // only to items that are not SpeakItem.
            if (isInFullScreen()) {
                titles.add(getString(R.string.live_full_screen_exit))
            } else if (switchableType != SwitchableType.SpeakItem) {
                titles.add(getString(R.string.bjy_base_full_screen))
            }
        }
        val switchable = canSwitchPPTAndMainVideo()
        // Max screen is offered when the PPT/main-video switch is allowed and the item is neither
        // full screen nor already max screen.
        if (switchable && !isInFullScreen() && status != SwitchableStatus.MaxScreen) {
            titles.add(getString(R.string.live_max_screen))
        }
        // The set-presenter entry needs the partner flag equal to 1, a teacher, and a current user
        // who isn't already presenter.
        if (liveRoom.partnerConfig.isEnableSwitchPresenter == 1 && !liveRoom.speakQueueVM.isPresenterUser(liveRoom.currentUser) && liveRoom.isTeacher) {
            titles.add(getString(R.string.live_set_to_presenter))
        }
        // Start is offered to the main item when no phone-camera user exists; end is offered while
        // this user is replaced by one.
        if (liveRoom.speakQueueVM.enableAttachPhoneCamera()) {
            if (switchableType == SwitchableType.MainItem && !liveRoom.speakQueueVM.hasAsCameraUser()) {
                titles.add(getString(R.string.base_live_scanner_camera_start))
            }
            if (liveRoom.speakQueueVM.isReplacedUser) {
                titles.add(getString(R.string.base_live_scanner_camera_end))
            }
        }
        if (liveRoom.partnerConfig.enableSwitchMirrorMode && liveRoom.isTeacherOrAssistant) {
            titles.add(getString(R.string.bjy_live_horizon_mirror))
            titles.add(getString(R.string.bjy_live_vertical_mirror))
        }
        // Close or open video appears only after class has started and when the partner config
        // doesn't hide it; the open entries come from addOpenVideoOpts.
        if (!liveRoom.partnerConfig.hideFunctionDoushen && liveRoom.isClassStarted) {
            if (recorder.isVideoAttached) {
                titles.add(getString(R.string.live_close_video))
            } else {
                addOpenVideoOpts(titles)
            }
        }

        if (context.isFinishing || titles.isEmpty()) return
        dialog?.let { dialog ->
            if (dialog.isShowing) {
                this.dialog?.dismiss()
            }
        }
        dialog = ThemeMaterialDialogBuilder(context)
                .items(titles)
                .itemsCallback { dialog, _, _, text ->
                    if (context.isFinishing || context.isDestroyed) {
                        return@itemsCallback
                    }
                    when {
                        text.toString() == getString(R.string.live_close_video) -> {
                            routerListener.actionAttachLocalVideo.value = false
                        }
                        text.toString() == getString(R.string.live_open_video) -> {
                            // During follow-reading the camera may not open: a toast is shown and
                            // the dialog stays up.
                            if (routerListener.isFollowReading) {
                                ToastCompat.showToastCenter(context, getString(R.string.bjy_base_camera_permission_deny_follow), Toast.LENGTH_SHORT)
                                return@itemsCallback
                            }
                            routerListener.actionAttachLocalVideo.value = true
                        }
                        text.toString() == getString(R.string.live_max_screen) -> {
                            // Rechecked because the switch condition can change while the dialog
                            // is open.
                            if (!canSwitchPPTAndMainVideo()) {
                                return@itemsCallback
                            }
                            switchPPTVideoSync()
                        }
                        text.toString() == getString(R.string.live_set_to_presenter) -> {
                            liveRoom.speakQueueVM.requestSwitchPresenter(liveRoom.currentUser.userId)
                        }
                        text.toString() == getString(R.string.live_recorder_switch_camera) -> {
                            recorder.switchCamera()
                        }
                        text.toString() == getString(R.string.bjy_base_full_screen) -> {
                            switchToFullScreen(true)
                        }
                        text.toString() == getString(R.string.live_full_screen_exit) -> {
                            switchToFullScreen(false)
                        }
                        text.toString() == getString(R.string.base_live_scanner_camera_start) -> {
                            startScannerCamera()
                        }
                        text.toString() == getString(R.string.base_live_scanner_camera_end) -> {
                            endScannerCamera()
                        }
                        text.toString() == getString(R.string.bjy_live_horizon_mirror) -> {
                            // The horizontal entry flips only the horizontal flag and keeps the
                            // vertical one; for a user in only the horizontal set it requests
                            // (false, false).
                            val users = liveRoom.speakQueueVM.horizontalMirrorModeSet.contains(liveRoom.currentUser.number)
                            val usersVertical = liveRoom.speakQueueVM.verticalMirrorModeSet.contains(liveRoom.currentUser.number)
                            liveRoom.speakQueueVM.requestMirrorModeSwitch(liveRoom.currentUser.number, liveRoom.currentUser.userId, !users, usersVertical)
                        }
                        text.toString() == getString(R.string.bjy_live_vertical_mirror) -> {
                            val users = liveRoom.speakQueueVM.horizontalMirrorModeSet.contains(liveRoom.currentUser.number)
                            val usersVertical = liveRoom.speakQueueVM.verticalMirrorModeSet.contains(liveRoom.currentUser.number)
                            liveRoom.speakQueueVM.requestMirrorModeSwitch(liveRoom.currentUser.number, liveRoom.currentUser.userId, users, !usersVertical)
                        }
                    }
                    // Reached for every entry except the early returns, which leave the dialog
                    // showing.
                    dialog.dismiss()
                }.show()
    }

    /**
     * Has effect only in discussion mode, where exactly one of the two name labels is visible.
     */
    fun showUserName(isDiscuss: Boolean) {
        if (isInDiscussMode(routerListener)) {
            if (isDiscuss) {
                speakerName.visibility = View.GONE
                tvUserName.visibility = View.VISIBLE
            } else {
                speakerName.visibility = View.VISIBLE
                tvUserName.visibility = View.GONE
            }
        }
    }

    private fun getString(@StringRes resId: Int): String {
        return context.getString(resId)
    }

    override fun getIdentity(): String? {
        return liveRoom.currentUser.userId
    }

    override fun getItemType(): SpeakItemType? {
        return itemType
    }

    /**
     * Null-checks recorder, unlike isAudioStreaming.
     */
    override fun hasAudio(): Boolean {
        return recorder != null && recorder.isAudioAttached
    }

    override fun hasVideo(): Boolean {
        return shouldStreamVideo
    }

    override fun isAudioStreaming(): Boolean {
        return recorder.isAudioAttached
    }

    /**
     * One-on-one rooms always report true.
     */
    fun isForceKeepAlive(): Boolean {
        return forceKeepAlive || liveRoom.roomInfo.roomType == LPConstants.LPRoomType.OneOnOne
    }

    fun isLiveEE() = routerListener.isLiveEE()

    override fun isStreaming(): Boolean {
        return recorder.isPublishing
    }

    override fun isVideoStreaming(): Boolean {
        return recorder.isVideoAttached
    }

    /**
     * Called on detach: disposes every subscription, closes open dialogs, unregisters the loading
     * listener and the forever observer, then calls onDestroy. It does not stop publishing.
     */
    fun onRemove() {
        RxUtils.dispose(disposableOfMediaRemoteControl)
        RxUtils.dispose(disposableOfQRCode)
        RxUtils.dispose(disposableOfCameraOn)
        RxUtils.dispose(disposableOfMicOn)
        RxUtils.dispose(disposableOfScreenShare)
        dialog?.let { dialog ->
            if (dialog.isShowing) {
                this.dialog?.dismiss()
            }
        }
        scannerDialog?.let { dialog ->
            if (dialog.isShowing) {
                scannerDialog?.dismiss()
            }
        }
        qrCodeDialog?.let { dialog ->
            if (dialog.isAdded) {
                qrCodeDialog?.dismissAllowingStateLoss()
            }
        }
        if (loadingListener!=null){
            recorder.removeRecorderListener(loadingListener)
            loadingListener=null
        }
        routerListener.switch2FullScreen.removeObserver(switch2FullScreenObserver)
        onDestroy()
    }

    /**
     * Hides the spinner and placeholder-switches the view, then stops publishing on the recorder.
     */
    override fun stopStreaming() {
        hideLoading()
        showVideoClose()
        videoContainer.removeAllViews()
        recorder.stopPublishing()
    }

    /**
     * The room-wide choice dialog appears only when PPT-video sync is on, class has started, the
     * user is an admin and this is presenter video; in every other case the switch is local.
     */
    override fun switchPPTVideoSync() {
        if (liveRoom.isSyncPPTVideo && liveRoom.isClassStarted && isAdmin(liveRoom) && isPresenterVideo()) {
            showSwitchDialog()
        } else {
            switch2MaxScreenLocal()
        }
    }

    /**
     * Entering full screen puts the camera surface in the overlay layer and hides the name;
     * leaving clears the overlay but doesn't show the name here.
     */
    override fun switchToFullScreen(full: Boolean) {
        super.switchToFullScreen(full)
        onSwitchFullScreen(full)
        setZOrderMediaOverlay(full)
        if (full) {
            hideNickName(true)
        }
    }

    /**
     * Overlay off with the name shown.
     */
    override fun switchToMainScreen() {
        super.switchToMainScreen()
        setZOrderMediaOverlay(false)
        hideNickName(false)
    }

    /**
     * Overlay off with the name hidden.
     */
    override fun switchToMaxScreen() {
        super.switchToMaxScreen()
        setZOrderMediaOverlay(false)
        hideNickName(true)
    }

    /**
     * Overlay off with the name shown.
     */
    override fun switchToSpeakList() {
        super.switchToSpeakList()
        setZOrderMediaOverlay(false)
        hideNickName(false)
    }

    override fun getUser() : IUserModel? = liveRoom.currentUser

    /**
     * Only positive counts update the badge; zero or less leaves it as it was.
     */
    override fun notifyAwardChange(awardLikeCount: Int) {
        if (awardLikeCount > 0) {
            binding.itemAwardContainer.visibility = View.VISIBLE
            binding.itemAwardCount.text = awardLikeCount.toString()
        }
    }

    fun setForceKeepAlive(forceKeepAlive: Boolean) {
        this.forceKeepAlive = forceKeepAlive
    }

    fun hideLoading() {
        loadingContainer.visibility = View.GONE
        loadingViewAnimation?.cancel()
        loadingImageView.clearAnimation()
    }

    /**
     * Fetches the URL once with argument 0 and caches it on success; errors are ignored. Later
     * calls reuse the cache and open a new dialog.
     */
    fun startScannerCamera() {
        if (TextUtils.isEmpty(qrCodeUrl)) {
            disposableOfQRCode = liveRoom.speakQueueVM.getObservableOfAsCameraUrl(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ s ->
                        qrCodeUrl = s
                        showQRcodeDialog(s)
                    }) { }
        } else {
            showQRcodeDialog(qrCodeUrl)
        }
    }
    fun setShouldStreamVideo(shouldStreamVideo: Boolean) {
        this.shouldStreamVideo = shouldStreamVideo
    }

    /**
     * Holds the item weakly so the recorder's listener list doesn't keep a removed item alive;
     * once ready, it hides the spinner and raises the surface into the overlay layer when the item
     * is full screen, or is a SpeakItem in a LiveEE room.
     */
    class LoadingListener(localItem: LocalItem) : LPRecorderListener {
        private val localItemWeakReference: WeakReference<LocalItem> = WeakReference(localItem)
        override fun onReadyToPlay() {
            val localItem = localItemWeakReference.get() ?: return
            localItem.hideLoading()
            if (localItem.isInFullScreen() || localItem.switchableType == SwitchableType.SpeakItem && localItem.isLiveEE()) {
                localItem.setZOrderMediaOverlay(true)
            }
        }
    }
}
