/*
 * Draws and drives the bottom toolbar of a live room, with camera, mic, stage-apply, hands-up
 * list, toolbox, Q&A, screenshot, fullscreen and a floating chat strip. init sets the first
 * visibility from the user type and room kind and wires the click handlers, and observeActions
 * registers forever-observers on routerViewModel. When actionNavigateToMain emits true,
 * observeSuccess creates ToolsViewModel and then starts observing it and further routerViewModel
 * LiveData. Handlers that use toolsViewModel (camera, mic, stage apply, hands-up,
 * updateAVButtonVisibility) therefore need observeSuccess to have run first. onDestroyView removes
 * the forever-observers, clears the binding and dismisses any open dialogs.
 */
package com.baijiayun.liveuiee

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.baijiayun.bjyutils.keyboard.KeyboardUtils
import com.baijiayun.bjyutils.kt.canShowDialog
import com.baijiayun.bjyutils.kt.clickableCheck
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.chat.floating.FloatingChatFullScreenAdapter
import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.toolbox.ToolboxWindow
import com.baijiayun.liveuibase.toolbox.bonuspoints.BonusPointsPopupWindow
import com.baijiayun.liveuibase.utils.closeAllSpeakers
import com.baijiayun.liveuibase.utils.enableRollCall
import com.baijiayun.liveuibase.utils.enableStartClass
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.utils.isLiveEETemplate2
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import com.baijiayun.liveuiee.databinding.BjyEeFragmentToolsBinding
import com.baijiayun.liveuiee.handuplist.LiveEEHandsUpListFragment
import io.reactivex.Observable
import androidx.lifecycle.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import com.baijiayun.liveuibase.base.LiveRoomActivity.Companion.SPEAK_APPLY_NONE
import com.baijiayun.liveuibase.base.LiveRoomActivity.Companion.SPEAK_APPLY_SPEAKING

/**
 * Subclass of BasePadFragment; routerViewModel, compositeDisposable, showToastMessage and
 * showDialogFragment used below come from that base.
 */
class LiveEEToolsFragment : BasePadFragment() {


    /**
     * Holds at most one bonus-points popup; each new bonus event dismisses the current one before
     * creating its replacement.
     */
    internal var bonusPointPopupWindow: BonusPointsPopupWindow? = null
    /**
     * Two-second auto-dismiss timer for the current popup; it is disposed when the popup is
     * dismissed or replaced, so an old timer never closes a newer popup.
     */
    private var disposableOfBonusPointsTimer: Disposable? = null
    /**
     * Lazy, so the template type is read once on first use; later changes to templateType are not
     * seen here.
     */
    private val isLiveWall: Boolean by lazy {
        routerViewModel.liveRoom.templateType == LPConstants.TemplateType.LIVE_WALL
    }

    /**
     * Built on first click, so its height argument is half the root view's height at that moment;
     * for a 1200 px tall view it gets 600. It needs the view to exist when first read.
     */
    private val handsUpListFragment by lazy {
        LiveEEHandsUpListFragment(requireView().height / 2)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: BjyEeFragmentToolsBinding? = null
    private val binding get() = _binding!!

    /**
     * Getter, so the partner config is read again on each use rather than cached.
     */
    private val isShowChatFloat: Boolean
        get() = routerViewModel.liveRoom.partnerConfig.isEnableAutoVideoFullscreen

    /**
     * Created on the first switch into fullscreen and reused for later switches.
     */
    private val floatingChatFullScreenAdapter by lazy { FloatingChatFullScreenAdapter(contextReference, routerViewModel.liveRoom) }

    /**
     * Lazy so the same Observer instance is passed to observeForever and later to removeObserver;
     * a fresh lambda would not be removed.
     */
    private val navigateToMainObserver: Observer<Boolean> by lazy {
        Observer {
            if (it == true) {
                observeSuccess()
            }
        }
    }

    /**
     * Stays false until a "chat" interactive tab has been shown; until then
     * updateWhenFullScreenChange only toggles the fullscreen button and leaves container margins
     * alone.
     */
    private var isFirstChatMargin = false
    /**
     * Pair.first is true when entering fullscreen; Pair.second is the switchable that went
     * fullscreen (null means no item). Common button state is refreshed first, then the enter and
     * exit branches adjust toolbox, containers and floating chat.
     */
    private val switch2FullScreenObserver: Observer<Pair<Boolean, Switchable?>> by lazy {
        Observer {
            if (it != null) {
                binding.menuQaIv.isVisible = enableQaBtn()
                updateAVButtonVisibility()
                binding.fullScreenIv.isSelected = isFullScreen()
                updateWhenFullScreenChange(isFullScreen())
                if (it.first) {
                    // 全屏时，不管左下角是音频还是视频都需要隐藏 toolbox
                    if (it.second != null && it.second !is PadPPTView) {
                        binding.menuToolboxIv.visibility = View.GONE
                    }
                    // 如果 switch 到全屏时，右下角没有要显示的内容（如工具栏），则不存在此组件，但是此时要显示
                    if (isLiveEETemplate2(routerViewModel)) {
                        binding.leftContainer.visibility = View.VISIBLE
                        binding.rightContainer.visibility = View.VISIBLE
                    }
                    // A new layout manager is set on every entry; stackFromEnd keeps the newest
                    // messages at the bottom of the strip.
                    val layoutManager = LinearLayoutManager(context)
                    layoutManager.stackFromEnd = true
                    binding.floatingRecycler.layoutManager = layoutManager
                    binding.floatingRecycler.adapter = floatingChatFullScreenAdapter
                    if (isShowChatFloat) {
                        // Seeds the strip with the last three chat messages; with fewer messages
                        // takeLast returns all of them.
                        floatingChatFullScreenAdapter.subscribe(routerViewModel.liveRoom.chatVM.messageList.takeLast(3))
                    }
                } else {
                    if (isShowChatFloat) {
                        floatingChatFullScreenAdapter.unSubscribe()
                    }

                    if (isLiveEETemplate2(routerViewModel)) {
                        // On exit the containers are restored from the current interactive tab,
                        // since fullscreen forced them visible.
                        routerViewModel.interactiveIndex.value?.let { showBottomContainerVisibility(it) }
                    }

                    if (it.second != null && it.second !is PadPPTView) {
                        binding.menuToolboxIv.visibility = if (checkToolboxCanUse()) View.VISIBLE else View.GONE
                    }
                }
                // Runs after both branches so the floating chat and warm-up checks can override
                // the visibility set above.
                updateFloatChatVisible()
                checkWarmingUpVideoPlaying()
            }
        }
    }

    /**
     * True when at least one toolbox entry is enabled for this room; an all-false or empty array
     * hides the toolbox button.
     */
    private fun checkToolboxCanUse(): Boolean {
        return ToolboxWindow.getEnableArray(
            routerViewModel.liveRoom,
            routerViewModel.isLiveEE
        ).any { it }
    }

    /**
     * Only MainItem switchables become the main video item; the warm-up check runs for any
     * non-null switchable.
     */
    private val switch2MaxScreenObserver: Observer<Switchable?> by lazy {
        Observer { it ->
            if (it != null) {
                if (it.switchableType == SwitchableType.MainItem) {
                    routerViewModel.setMainVideoItem(it)
                }
                checkWarmingUpVideoPlaying()
            }
        }
    }

    /**
     * Remembers that the bottom menu was hidden for warm-up video, so it is shown again only on
     * the change from playing to not playing and not on every check.
     */
    private var isWarmingUpVideoPlaying = false
    private fun checkWarmingUpVideoPlaying() {
        if (enableWarmingUpVideo()) {
            isWarmingUpVideoPlaying = true
            hideBottomMenu()
        } else {
            if (isWarmingUpVideoPlaying) {
                isWarmingUpVideoPlaying = false
                showBottomMenu()
            }
        }
    }

    /**
     * Acts only while speakQueueVM still reports warm-up video enabled; otherwise container
     * visibility is left to the other code paths.
     */
    private fun showBottomMenu() {
        if (!routerViewModel.liveRoom.speakQueueVM.enableWarmingUpVideo()) {
            return
        }
        binding.leftContainer.visibility = View.VISIBLE
        binding.rightContainer.visibility = View.VISIBLE
    }

    /**
     * Same guard as showBottomMenu: without warm-up video enabled on speakQueueVM the containers
     * are not touched.
     */
    private fun hideBottomMenu() {
        if (!routerViewModel.liveRoom.speakQueueVM.enableWarmingUpVideo()) {
            return
        }
        binding.leftContainer.visibility = View.GONE
        binding.rightContainer.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_ee_fragment_tools
    }

    /**
     * Inflated with attachToParent false; the fragment manager attaches the returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BjyEeFragmentToolsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Assigned in observeSuccess from an activity-scoped provider.
     */
    private lateinit var toolsViewModel: ToolsViewModel

    /**
     * Runs on a fresh binding: static visibility first, then click wiring, then the bonus-points
     * subscription.
     */
    override fun init(view: View) {
        super.init(view)

        // First pass only; showTeacherMenu later narrows this to rooms where some toolbox tool is
        // enabled.
        binding.menuToolboxIv.isVisible = routerViewModel.liveRoom.isTeacherOrAssistant

        // In these templates the fullscreen button starts hidden; updateWhenFullScreenChange shows
        // it only while fullscreen.
        if (isLiveWall || isLiveEETemplate2(routerViewModel)) {
            binding.fullScreenIv.visibility = View.GONE
        }

        binding.menuQaIv.isVisible = enableQaBtn()

        // 隐藏摄像头开关
        if (liveHideStudentCamera()) {
            binding.tvVideo.visibility = View.GONE
        }

        // Teachers and assistants never get the stage-apply wrapper. Students lose the hands-up
        // list, and also the wrapper when the room does not allow raising hands.
        when (routerViewModel.liveRoom.currentUser.type) {
            LPConstants.LPUserType.Teacher -> {
                binding.rlSpeakWrapper.visibility = View.GONE
            }
            LPConstants.LPUserType.Assistant -> {
                binding.rlSpeakWrapper.visibility = View.GONE
            }
            else -> {
                // 学生端隐藏举手列表
                binding.tvHandsUpCount.visibility = View.GONE
                binding.ivHandsUpImg.visibility = View.GONE
                if (!routerViewModel.liveRoom.hasStudentRaise()) {
                    binding.rlSpeakWrapper.visibility = View.GONE
                }
            }
        }

        // Mock, push and pull live rooms have no stage applying, whatever the user type.
        if (routerViewModel.liveRoom.roomInfo.isMockLive || routerViewModel.liveRoom.roomInfo.isPushLive || routerViewModel.liveRoom.roomInfo.isPullLive) {
            binding.rlSpeakWrapper.visibility = View.GONE
        }

        // Needs the binding, which onCreateView has already set.
        observeClicks()

        // 积分
        compositeDisposable.add(routerViewModel.liveRoom.toolBoxVM.observableOfBonusPointsAdd
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Dismissing the old popup fires its listener, which disposes the old timer. For
                // two events one second apart, the second popup then lives a full two seconds from
                // its own show.
                bonusPointPopupWindow?.dismiss()
                bonusPointPopupWindow = BonusPointsPopupWindow(requireContext(), it)
                    .apply { setOnDismissListener { RxUtils.dispose(disposableOfBonusPointsTimer) } }

                // Anchored to the Q&A button.
                bonusPointPopupWindow?.show(binding.menuQaIv)
                RxUtils.dispose(disposableOfBonusPointsTimer)
                disposableOfBonusPointsTimer = Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { bonusPointPopupWindow?.dismiss() }
            })
    }

    /**
     * Only after a chat tab has been seen, the containers get a 60 dp bottom margin in normal mode
     * and 0 in fullscreen. The cast requires their parent to be a ConstraintLayout; reassigning
     * layoutParams triggers the re-layout.
     */
    private fun updateWhenFullScreenChange(isFullScreen: Boolean) {
        if (isLiveWall || isLiveEETemplate2(routerViewModel)) {
            binding.fullScreenIv.visibility = if (isFullScreen) View.VISIBLE else View.GONE
        }
        if (!isFirstChatMargin) return
        val bottomMargin = getDp(60)
        var lp = binding.leftContainer.layoutParams as ConstraintLayout.LayoutParams
        lp.bottomMargin = if (isFullScreen) 0 else bottomMargin
        binding.leftContainer.layoutParams = lp
        lp = binding.rightContainer.layoutParams as ConstraintLayout.LayoutParams
        lp.bottomMargin = if (isFullScreen) 0 else bottomMargin
        binding.rightContainer.layoutParams = lp
    }

    private fun marginBottom(view: View, isLarge: Boolean) {
        val lp = view.layoutParams as ConstraintLayout.LayoutParams
        lp.bottomMargin = getDp(if (isLarge) 44 else 12)
        view.layoutParams = lp
    }

    private fun observeClicks() {
        // Does nothing when nobody is on stage. Otherwise it asks for confirmation before closing
        // all speakers; cancelable(false) forces a button choice.
        binding.downSeatIv.setOnClickListener { clickedView ->
            val speakQueueVM = routerViewModel.liveRoom.speakQueueVM
            val activeUserList = speakQueueVM.activeUserList
            if (activeUserList.isNullOrEmpty()) return@setOnClickListener
            ThemeMaterialDialogBuilder(clickedView.context).apply {
                content(getString(com.baijiayun.liveuibase.R.string.bjy_base_turn_off_users))
                positiveText(getString(com.baijiayun.liveuibase.R.string.base_confirm))
                positiveColorRes(com.baijiayun.liveuibase.R.color.base_theme_live_product)
                onPositive { _, _ -> routerViewModel.liveRoom.speakQueueVM.closeAllSpeakers() }
                negativeText(getString(com.baijiayun.liveuibase.R.string.base_cancel))
                onNegative { dialog, _ -> dialog.dismiss() }
                cancelable(false)
            }.show()
        }
        // Delegates to the host activity, which must be a LiveEERoomActivity.
        binding.menuToolboxIv.setOnClickListener {
            (activity as LiveEERoomActivity?)!!.showToolboxWindow()
        }
        binding.btStartClass.setOnClickListener {
            routerViewModel.liveRoom.requestClassStart()
        }

        // Setting hasRead to true hides the count badge through the hasRead observer but keeps the
        // icon.
        binding.ivHandsUpImg.setOnClickListener {
            showDialogFragment(handsUpListFragment)
            toolsViewModel.hasRead.setValue(true)
        }

        // Exiting uses the switchable stored in switch2FullScreen and forces portrait. Entering
        // prefers the max-screen item, falls back to the main video item, and forces landscape
        // even when both are null.
        binding.fullScreenIv.setOnClickListener {
            if (isFullScreen()) {
                routerViewModel.switch2FullScreen.value?.run {
                    second?.let { switchable ->
                        switchable.switchToFullScreen(false)
                        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            } else {
                if (routerViewModel.switch2MaxScreen.value == null) {
                    routerViewModel.mainVideoItem?.switchToFullScreen(true)
                } else {
                    routerViewModel.switch2MaxScreen.value?.switchToFullScreen(true)
                }
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        binding.menuQaIv.setOnClickListener {
            // Clearing hasNewQa hides the Q&A red dot through its observer.
            routerViewModel.actionShowQAInteractiveFragment.setValue(Unit)
            routerViewModel.hasNewQa.setValue(false)
        }
        // throttleFirst drops extra taps within one second. The first matching branch wins, so
        // follow-reading, permission, class state and broadcast checks all run before any toggle.
        // While screen sharing, a tap closes the share instead of toggling the camera.
        compositeDisposable.add(RxUtils.clicks(binding.tvVideo)
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The permission check passes for admins or when the partner config allows student
                // cameras.
                when {
                    routerViewModel.isFollowReading -> {
                        showToastMessage(getString(R.string.bjy_base_camera_permission_deny_follow))
                    }
                    !(isAdmin(routerViewModel.liveRoom) || routerViewModel.liveRoom.partnerConfig.enableStudentCamera) -> {
                        showToastMessage(getString(R.string.bjy_base_camera_permission_deny_tips))
                    }
                    routerViewModel.isClassStarted.value != true -> {
                        showToastMessage(getString(R.string.pad_class_start_tip))
                    }
                    routerViewModel.broadcastStatus.value == true -> {
                        showToastMessage(getString(com.baijiayun.liveuibase.R.string.bjy_live_broadcast_operate_tip))
                    }
                    routerViewModel.liveRoom.recorder.isScreenSharing -> {
                        routerViewModel.actionCloseScreenShare.setValue(Unit)
                    }
                    !clickableCheck() -> {
                        showToastMessage(getString(R.string.live_frequent_error))
                    }
                    else -> {
                        toolsViewModel.changeVideo()
                    }
                }
            })
        // Same one-second throttle and first-match order as the camera. There is no permission
        // branch, and broadcast state comes from broadcastStatus.
        compositeDisposable.add(RxUtils.clicks(binding.tvAudio)
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when {
                    routerViewModel.isFollowReading -> {
                        showToastMessage(getString(R.string.bjy_base_mic_permission_deny_follow))
                    }
                    routerViewModel.isClassStarted.value != true -> {
                        showToastMessage(getString(R.string.pad_class_start_tip))
                    }
                    routerViewModel.broadcastStatus.value == true -> {
                        showToastMessage(getString(com.baijiayun.liveuibase.R.string.bjy_live_broadcast_operate_tip))
                    }
                    !clickableCheck() -> {
                        showToastMessage(getString(R.string.live_frequent_error))
                    }
                    // A student added to the active list in a room with the on/off-stage mic tip
                    // enabled, whose mic is not yet attached, sends a mic request and sees a wait
                    // tip instead of toggling audio.
                    routerViewModel.isActiveUserAdd && routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student && routerViewModel.liveRoom.partnerConfig.enableTipOnOffStageMic && !routerViewModel.liveRoom.recorder.isAudioAttached -> {
                        showToastMessage(getString(R.string.bjy_base_request_open_mic_please_wait))
                        routerViewModel.liveRoom.speakQueueVM.requestMicApply()
                    }
                    else -> {
                        toolsViewModel.changeAudio()
                    }
                }
            })
        compositeDisposable.add(RxUtils.clicks(binding.tvSpeakApply)
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when {
                    // Kotlin's elvis binds tighter than ==, so this reads
                    // (status ?: SPEAK_APPLY_NONE) == SPEAK_APPLY_SPEAKING; a null status counts as
                    // none, and follow-reading blocks the click only when the user is on stage.
                    routerViewModel.isFollowReading && routerViewModel.speakApplyStatus.value ?: SPEAK_APPLY_NONE == SPEAK_APPLY_SPEAKING -> {
                        showToastMessage(getString(R.string.bjy_base_stage_permission_deny_follow))
                    }
                    routerViewModel.isClassStarted.value != true -> {
                        showToastMessage(getString(R.string.live_hand_up_error))
                    }
                    // Broadcast is checked here through liveRoom.isBroadcasting, not the
                    // broadcastStatus LiveData used by the camera and mic.
                    routerViewModel.liveRoom.isBroadcasting -> {
                        showToastMessage(getString(com.baijiayun.liveuibase.R.string.bjy_live_broadcast_operate_tip))
                    }
                    !clickableCheck() -> {
                        showToastMessage(getString(R.string.live_frequent_error))
                    }
                    else -> {
                        toolsViewModel.speakApply()
                    }
                }
            })
        // 400 ms throttle; only asks the router to show the menu dialog.
        compositeDisposable.add(RxUtils.clicks(binding.menuExpandIv)
            .throttleFirst((400).toLong(), TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { routerViewModel.action2MenuDialog.setValue(true) })

        // Set once at setup; later changes to the screenshot setting do not update it.
        binding.screenShotIv.visibility = if (routerViewModel.disableScreenshot()) View.GONE else View.VISIBLE
        compositeDisposable.add(RxUtils.clicks(binding.screenShotIv)
            .throttleFirst((400).toLong(), TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { routerViewModel.actionScreenShot.setValue(Unit) })

        binding.floatingTv.setOnClickListener {
            // An empty string opens the send-message fragment with no preset text.
            routerViewModel.actionShowSendMessageFragment.setValue("")
        }
    }

    /**
     * The camera toggle returns unless liveHideStudentCamera equals 1; the mic toggle always
     * returns.
     */
    private fun enableSpeakerMode() {
        // 隐藏摄像头开关
        if (routerViewModel.liveRoom.partnerConfig.liveHideStudentCamera != 1) {
            binding.tvVideo.visibility = View.VISIBLE
        }
        binding.tvAudio.visibility = View.VISIBLE
    }

    /**
     * Hides both toggles regardless of the camera-hiding config.
     */
    private fun disableSpeakerMode() {
        binding.tvVideo.visibility = View.GONE
        binding.tvAudio.visibility = View.GONE
    }

    /**
     * observeForever is not tied to a lifecycle, so these three observers stay active until
     * onDestroyView removes them.
     */
    override fun observeActions() {
        super.observeActions()
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
        routerViewModel.switch2FullScreen.observeForever(switch2FullScreenObserver)
        routerViewModel.switch2MaxScreen.observeForever(switch2MaxScreenObserver)
    }

    /**
     * Runs when navigation to main succeeds. The ViewModel is scoped to the activity, so the
     * factory runs only when none exists yet. It is assigned only while an activity is attached,
     * which the subscribe call below relies on.
     */
    private fun observeSuccess() {
        activity?.run {
            toolsViewModel = ViewModelProvider(this, BaseViewModelFactory { ToolsViewModel(routerViewModel) }).get(
                ToolsViewModel::class.java
            )
        }
        toolsViewModel.subscribe()
        observeToolsViewModel()
        observeRouterViewModel()

        // Industry type 1 hides the stage-apply wrapper even if init left it visible.
        if (routerViewModel.liveRoom.partnerConfig.industryType == 1) { // 隐藏直播间举手连麦按钮
            binding.rlSpeakWrapper.visibility = View.GONE
        }
        // 显示关闭所有上麦用户按钮
        if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher && routerViewModel.liveRoom.partnerConfig.enableTurnOffAllActiveUsers) {
            binding.downSeatIv.visibility = View.VISIBLE
        } else {
            binding.downSeatIv.visibility = View.GONE
        }
    }

    /**
     * These observers use the fragment as lifecycle owner, so they stop when the fragment is
     * destroyed.
     */
    private fun observeRouterViewModel() {
        routerViewModel.interactiveIndex.observe(this, Observer {
            it?.let { showBottomContainerVisibility(it) }
        })
        // Once class starts, the start button hides. Students in auto-speak rooms who are not
        // auditing also lose the stage-apply wrapper.
        routerViewModel.isClassStarted.observe(this, Observer {
            if (it == true) {
                binding.btStartClass.visibility = View.GONE
                if (isAutoSpeak && routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student && !routerViewModel.liveRoom.isAudition) {
                    showAutoSpeak()
                }
            } else {
                // Before class starts the button appears only for users allowed to start it.
                binding.btStartClass.visibility = if (enableStartClass(routerViewModel.liveRoom)) View.VISIBLE else View.GONE
            }
        })
        routerViewModel.classEnd.observe(this, Observer {
            if (it != null) {
                showToastMessage(getString(com.baijiayun.liveuibase.R.string.live_message_le, getString(com.baijiayun.livecore.R.string.lp_override_class_end)))
            }
        })
        // Registered only if the Q&A button is enabled at this moment; the dot stays hidden while
        // the Q&A panel is open.
        if (enableQaBtn()) {
            routerViewModel.hasNewQa.observe(this, Observer {
                binding.qaTip.isVisible = it == true && !routerViewModel.isQaOpen
            })
        }
        routerViewModel.showRollCall.observe(this, Observer {
            if (it != null) {
                // A first value of -1 is ignored; otherwise the toolbox dot shows when roll call
                // is enabled for this user.
                if (it.first as Int == -1) return@Observer
                if (enableRollCall(routerViewModel.liveRoom)) {
                    binding.toolboxTip.visibility = View.VISIBLE
                }
            }
        })
        routerViewModel.dismissRollCall.observe(this, Observer {
            // Only an explicit false clears the toolbox dot, and only for teachers and assistants.
            if (it == false && routerViewModel.liveRoom.isTeacherOrAssistant) {
                binding.toolboxTip.visibility = View.GONE
            }
        })
        // true re-evaluates the floating chat rules; false or null hides both views.
        routerViewModel.showFloatChat.observe(this, Observer {
            if (it == true) {
                updateFloatChatVisible()
            } else {
                binding.floatingRecycler.visibility = View.GONE
                binding.floatingTv.visibility = View.GONE
            }
        })
        routerViewModel.notifyForbidChat.observe(this, Observer {
            it?.let {
                showForbidChatState(it)
            }
        })
    }

    /**
     * With useSecretMsgSendForbid on, the input stays unchanged. Otherwise it is disabled with a
     * forbid tip, or re-enabled with the normal hint.
     */
    private fun showForbidChatState(forbid: Boolean) {
        if (routerViewModel.liveRoom.partnerConfig.useSecretMsgSendForbid) {
            return
        }
        binding.floatingTv.isEnabled = !forbid
        binding.floatingTv.text = if (forbid) {
            getString(com.baijiayun.liveuibase.R.string.live_chat_enter_forbid_tip)
        } else {
            getChatEnterTip()
        }
    }

    /**
     * Inserts the configured message tab title into the hint when it is non-empty, otherwise uses
     * the generic hint.
     */
    private fun getChatEnterTip(): String {
        return if (!TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig.messageTabTitle)) {
            getString(com.baijiayun.liveuibase.R.string.live_input_chat_1, routerViewModel.liveRoom.partnerConfig.messageTabTitle)
        } else {
            getString(com.baijiayun.liveuibase.R.string.live_input_chat)
        }
    }

    /**
     * Template 2 keys on the tab name, where only "chat" shows the containers. Other templates key
     * on the index: (0, "qa") shows them, (0, "chat") also sets chat margins, and (1, "chat")
     * hides them. The warm-up check at the end can hide them again.
     */
    private fun showBottomContainerVisibility(it: Pair<Int, String?>) {
        if (isLiveEETemplate2(routerViewModel)) {
            if (it.second == "chat") {
                binding.leftContainer.visibility = View.VISIBLE
                binding.rightContainer.visibility = View.VISIBLE
                isFirstChatMargin = true
                updateWhenFullScreenChange(false)
            } else {
                binding.leftContainer.visibility = View.GONE
                binding.rightContainer.visibility = View.GONE
            }
        } else {
            when (it.first) {
                0 -> {
                    binding.leftContainer.visibility = View.VISIBLE
                    binding.rightContainer.visibility = View.VISIBLE
                    if ("chat" == it.second) {
                        isFirstChatMargin = true
                        updateWhenFullScreenChange(false)
                    }
                }
                else -> {
                    binding.leftContainer.visibility = View.GONE
                    binding.rightContainer.visibility = View.GONE
                }
            }
        }
        checkWarmingUpVideoPlaying()
    }

    /**
     * Forwards each ToolsViewModel event to the matching view update; all observers are bound to
     * the fragment's lifecycle.
     */
    private fun observeToolsViewModel() {
        toolsViewModel.showToastMessage.observe(this, Observer {
            showToastMessage(getString(it))
        })
        toolsViewModel.showTeacherMenu.observe(this, Observer {
            showTeacherMenu()
        })
        toolsViewModel.showStudentMenu.observe(this, Observer {
            showStudentMenu()
        })
        toolsViewModel.showSpeakApplyCanceled.observe(this, Observer {
            showSpeakApplyCanceled()
        })
        toolsViewModel.showAutoSpeak.observe(this, Observer {
            showAutoSpeak()
        })
        toolsViewModel.showSpeakInviteDlg.observe(this, Observer {
            showSpeakInviteDlg(it)
        })
        toolsViewModel.setAudition.observe(this, Observer {
            setAudition()
        })
        toolsViewModel.showVideoStatus.observe(this, Observer {
            showVideoStatus(it)
        })
        toolsViewModel.showAudioStatus.observe(this, Observer {
            showAudioStatus(it)
        })
        // Leaving speaker mode also clears the router's active-user-added flag, which the mic
        // click branch reads.
        toolsViewModel.enableSpeakerMode.observe(this, Observer {
            if (it == true) {
                enableSpeakerMode()
            } else {
                toolsViewModel.routerViewModel.setActiveUserAdd(false)
                disableSpeakerMode()
            }
        })
        toolsViewModel.showForceSpeakDenyByServer.observe(this, Observer {
            showForceSpeakDenyByServer()
        })
        toolsViewModel.showSpeakClosedByServer.observe(this, Observer {
            showSpeakClosedByServer()
        })
        toolsViewModel.showSpeakApplyAgreed.observe(this, Observer {
            showSpeakApplyAgreed()
        })
        toolsViewModel.showSpeakApplyDisagreed.observe(this, Observer {
            showSpeakApplyDisagreed()
        })
        toolsViewModel.showForceSpeak.observe(this, Observer {
            showForceSpeak()
        })
        toolsViewModel.showSpeakClosedByTeacher.observe(this, Observer {
            showSpeakClosedByTeacher()
        })
        toolsViewModel.showSpeakApplyCountDown.observe(this, Observer {
            showSpeakApplyCountDown(it.current, it.time)
        })
        toolsViewModel.showForceSpeakDlg.observe(this, Observer {
            showForceSpeakDlg(it)
        })
        // true hides only the count. false shows icon and count when the list is non-empty, with 7
        // shown as "7" and 100 shown as "···". handsUpList must hold a value by then.
        toolsViewModel.hasRead.observe(this, Observer {
            if (it) {
                binding.tvHandsUpCount.visibility = View.GONE
            } else {
                if (toolsViewModel.handsUpList.value!!.isEmpty()) {
                    binding.ivHandsUpImg.visibility = View.GONE
                    binding.tvHandsUpCount.visibility = View.GONE
                } else {
                    binding.ivHandsUpImg.visibility = View.VISIBLE
                    binding.tvHandsUpCount.visibility = View.VISIBLE
                    binding.tvHandsUpCount.text = if (toolsViewModel.handsUpList.value!!.size > 99) "···" else "" + toolsViewModel.handsUpList.value!!.size
                }
            }
        })
    }

    /**
     * Rooms of type Single, SmallGroup or OneOnOne count as auto-speak, so students there get no
     * stage-apply wrapper once class starts.
     */
    private val isAutoSpeak: Boolean
        get() = routerViewModel.liveRoom.roomInfo.roomType == LPConstants.LPRoomType.Single
                || routerViewModel.liveRoom.roomInfo.roomType == LPConstants.LPRoomType.SmallGroup
                || routerViewModel.liveRoom.roomInfo.roomType == LPConstants.LPRoomType.OneOnOne

    /**
     * Audition users get no mic or camera toggle.
     */
    private fun setAudition() {
        binding.tvAudio.visibility = View.GONE
        binding.tvVideo.visibility = View.GONE
    }

    /**
     * Syncs the toggle and shows a toast on every status event, including repeats of the same
     * value.
     */
    private fun showVideoStatus(status: Boolean) {
        binding.tvVideo.isChecked = status
        val msg: String = if (status) {
            getString(R.string.live_camera_on)
        } else {
            getString(R.string.live_camera_off)
        }
        showToastMessage(msg)
    }

    private fun showAudioStatus(status: Boolean) {
        binding.tvAudio.isChecked = status
        val msg: String = if (status) {
            getString(R.string.live_mic_on)
        } else {
            getString(R.string.live_mic_off)
        }
        showToastMessage(msg)
    }

    private fun showStudentMenu() {
        binding.tvSpeakApply.visibility = View.VISIBLE
    }

    /**
     * Teachers get the toolbox only if some tool is enabled, and never the stage-apply button.
     */
    private fun showTeacherMenu() {
        binding.menuToolboxIv.visibility = if (checkToolboxCanUse()) View.VISIBLE else View.GONE
        binding.tvSpeakApply.visibility = View.GONE
    }

    /**
     * Re-enables the button and hides the countdown; INVISIBLE keeps its layout space so the
     * toolbar does not shift.
     */
    private fun showSpeakApplyCanceled() {
        binding.tvSpeakApply.isEnabled = true
        binding.tvSpeakApply.isChecked = false
        binding.tvCountDown.visibility = View.INVISIBLE
    }

    private fun showAutoSpeak() {
        binding.rlSpeakWrapper.visibility = View.GONE
    }

    /**
     * At most one invite dialog. Status 0 dismisses a showing invite, and non-zero shows one
     * unless it is already up. Agree sends 1 and leaves fullscreen; disagree sends 0.
     */
    private var speakInviteDlg: MaterialDialog? = null
    private fun showSpeakInviteDlg(status: Int) {
        if (status == 0) {
            if (speakInviteDlg != null && speakInviteDlg!!.isShowing) {
                speakInviteDlg!!.dismiss()
            }
            return
        }

        if (speakInviteDlg != null && speakInviteDlg!!.isShowing) {
            return
        } else {
            context?.let {
                speakInviteDlg = ThemeMaterialDialogBuilder(it)
                    .content(com.baijiayun.liveuibase.R.string.live_invite_speak_tip)
                    .positiveText(getString(com.baijiayun.liveuibase.R.string.live_agree))
                    .negativeText(getString(com.baijiayun.liveuibase.R.string.live_disagree))
                    .cancelable(false).onPositive { materialDialog, _ ->
                        toolsViewModel.onSpeakInvite(1)
                        materialDialog.dismiss()
                        routerViewModel.exitFullScreen()
                    }.onNegative { dialog, _ ->
                        toolsViewModel.onSpeakInvite(0)
                        dialog.dismiss()
                    }.build()

                // The dialog is built even when it cannot be shown, so a later non-zero status
                // builds a new one.
                if (canShowDialog(this)) {
                    speakInviteDlg!!.show()
                }
            }
        }
    }

    /**
     * Removes the forever-observers first, then drops the binding. Dialogs are dismissed last;
     * their callbacks use only the view models, not the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let { KeyboardUtils.unregisterSoftInputChangedListener(it.window) }
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        routerViewModel.switch2FullScreen.removeObserver(switch2FullScreenObserver)
        routerViewModel.switch2MaxScreen.removeObserver(switch2MaxScreenObserver)
        _binding = null
        speakInviteDlg?.let {
            if (it.isShowing) {
                speakInviteDlg!!.dismiss()
            }
        }
        forceSpeakDlg?.let {
            if (it.isShowing) {
                forceSpeakDlg?.dismiss()
            }
        }
    }

    /**
     * Leaves fullscreen, then replaces any showing force-speak dialog; tip is a string resource id
     * shown as content.
     */
    private var forceSpeakDlg: MaterialDialog? = null
    private fun showForceSpeakDlg(tip: Int) {
        if (canShowDialog(this)) {
            routerViewModel.exitFullScreen()
            if (forceSpeakDlg != null && forceSpeakDlg!!.isShowing) {
                forceSpeakDlg!!.dismiss()
            }
            context?.let { ctx ->
                forceSpeakDlg = ThemeMaterialDialogBuilder(ctx).content(tip)
                    .positiveText(getString(R.string.live_i_got_it))
                    .onPositive { materialDialog, _ -> materialDialog.dismiss() }
                    .canceledOnTouchOutside(true)
                    .build()

                if (canShowDialog(this)) {
                    forceSpeakDlg!!.show()
                }
            }
        }
    }

    /**
     * Checked means on stage; each of the following state updates also hides the apply countdown.
     */
    private fun showForceSpeak() {
        binding.tvSpeakApply.isChecked = true
        binding.tvCountDown.visibility = View.INVISIBLE
    }

    private fun showForceSpeakDenyByServer() {
        showToastMessage(getString(R.string.live_force_speak_closed_by_server))
        binding.tvSpeakApply.isChecked = false
        binding.tvCountDown.visibility = View.INVISIBLE
    }

    private fun showSpeakApplyAgreed() {
        showToastMessage(getString(R.string.live_media_speak_apply_agree))
        binding.tvSpeakApply.isChecked = true
        binding.tvCountDown.visibility = View.INVISIBLE
    }

    private fun showSpeakApplyDisagreed() {
        binding.tvSpeakApply.isEnabled = true
        binding.tvSpeakApply.isChecked = false
        showToastMessage(getString(R.string.live_media_speak_apply_disagree))
        binding.tvCountDown.visibility = View.INVISIBLE
    }

    private fun showSpeakClosedByTeacher() {
        binding.tvSpeakApply.isChecked = false
        binding.tvCountDown.visibility = View.INVISIBLE
    }

    private fun showSpeakClosedByServer() {
        showToastMessage(getString(R.string.live_media_speak_closed_by_server))
        binding.tvSpeakApply.isChecked = false
        binding.tvCountDown.visibility = View.INVISIBLE
    }

    /**
     * Fills the countdown by the elapsed fraction, so current 5 of time 20 gives 0.25.
     */
    internal fun showSpeakApplyCountDown(current: Int, time: Int) {
        binding.tvCountDown.visibility = View.VISIBLE
        binding.tvCountDown.setRatio(current.toFloat() / time)
    }

    /**
     * The toggles show only when speaker mode is on and there is no warm-up video, no fullscreen
     * and no mock or push live. With speaker mode off, visibility is left as is. Needs
     * toolsViewModel to be assigned.
     */
    private fun updateAVButtonVisibility() {
        if (!enableWarmingUpVideo() && !isFullScreen() && !isMockOrPushLive()) {
            if (toolsViewModel.enableSpeakerMode.value == true) {
                binding.tvVideo.visibility = View.VISIBLE
                binding.tvAudio.visibility = View.VISIBLE
            }
        } else {
            binding.tvVideo.visibility = View.GONE
            binding.tvAudio.visibility = View.GONE
        }
    }

    /**
     * Visible only with the auto-fullscreen chat config while fullscreen. Forced hidden when
     * showFloatChat is explicitly false (not null), or when warm-up video is enabled before class
     * starts.
     */
    private fun updateFloatChatVisible() {
        binding.floatingRecycler.visibility = if (isShowChatFloat && isFullScreen()) View.VISIBLE else View.GONE
        binding.floatingTv.visibility = if (!isShowChatFloat || !isFullScreen()) View.GONE else View.VISIBLE
        if (routerViewModel.showFloatChat.value == false || (routerViewModel.liveRoom.speakQueueVM.enableWarmingUpVideo() && !routerViewModel.liveRoom.isClassStarted)) {
            binding.floatingRecycler.visibility = View.GONE
            binding.floatingTv.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Takes no arguments; all state comes from the shared view models.
         */
        fun newInstance(): LiveEEToolsFragment {
            return LiveEEToolsFragment()
        }
    }
}
