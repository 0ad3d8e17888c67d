package com.baijiayun.liveuibase.base

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.kt.isAppForeground
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livebase.models.LPSignEnterRoomModel
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livebase.widgets.dialog.custom_webpage.CustomWebPageDialogFragment
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.context.LiveRoomImpl
import com.baijiayun.livecore.listener.LPRoomStatusListener
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.error.ErrorFragmentModel
import com.baijiayun.liveuibase.error.ErrorPadFragment
import com.baijiayun.liveuibase.error.ErrorType
import com.baijiayun.liveuibase.loading.ILoadingWindow
import com.baijiayun.liveuibase.toolbox.livetimer.TimerPresenter
import com.baijiayun.liveuibase.toolbox.livetimer.TimerShowyFragment
import com.baijiayun.liveuibase.toolbox.livetimer.TimerWindow
import com.baijiayun.liveuibase.toolbox.pip.PiPHelper
import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.announcement.AnnouncementContract
import com.baijiayun.liveuibase.announcement.AnnouncementPresenter
import com.baijiayun.livecore.models.LPBJTimerModel
import com.baijiayun.liveuibase.loading.LoadingWindow2
import android.widget.Toast
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.liveuibase.viewmodel.LiveRoomViewModel
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livecore.listener.OnPhoneRollCallListener
import com.baijiayun.livecore.models.LPLotteryResultModel
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel
import com.baijiayun.liveuibase.toolbox.answerer.AnswererWindow
import com.baijiayun.liveuibase.toolbox.lottery.LotteryAnimFragment
import com.baijiayun.liveuibase.toolbox.lottery.LotteryFragment
import com.baijiayun.liveuibase.toolbox.rollcall.AdminRollCallWindow
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallWindow
import com.baijiayun.liveuibase.handsuplist.HandsUpListFragment
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper
import com.baijiayun.liveuibase.utils.enableRollCall
import com.baijiayun.liveuibase.utils.enableStartClass
import com.baijiayun.liveuibase.utils.enableVideoPreviewBeforeClass
import com.baijiayun.liveuibase.widgets.LiveCountdownView
import com.baijiayun.liveuibase.widgets.setting.SettingWindow
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The room screen every live UI builds on. A subclass sets its content and the containers
 * (rootContainer, toolboxLayer ...) in onCreate and calls enterRoom(); the room is entered from the
 * intent ("code": an LPJoinCodeEnterRoomModel or a join code with "name" and "avatar"; "sign": an
 * LPSignEnterRoomModel or a sign with "roomId" and "user") while a loading window shows the launch
 * steps. Once in, navigateToMain(), afterNavigateToMain() and observeSuccess() build the screen; a
 * launch or living error shows the error screen, whose button enters again or closes the room.
 */
abstract class LiveRoomActivity : LiveRoomBaseActivity(), RouterListener {

    val liveRoomViewModel: LiveRoomViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { LiveRoomViewModel(routerViewModel) })[LiveRoomViewModel::class.java]
    }

    private val errorModel: ErrorFragmentModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { ErrorFragmentModel() })[ErrorFragmentModel::class.java]
    }

    lateinit var rootContainer: ViewGroup
    var marqueeContainer: ViewGroup? = null
    var toolboxLayer: BaseLayer? = null
    var syLayer: BaseLayer? = null
    lateinit var timerShowyFragmentAssignParentView: View
    var responderButtonContainer: ViewGroup? = null
    var pptContainerViewGroup: ViewGroup? = null
    /** Where the lottery's animation and result show. */
    var lotteryContainer: ViewGroup? = null
    var rollCallWindow: BaseWindow? = null
    /** The teacher's roll call (start, results). */
    var adminRollCallWindow: BaseWindow? = null

    /** What the room screen subscribes to while in the room; cleared when it leaves. */
    private val roomDisposables = CompositeDisposable()
    var disposableOfReport: Disposable? = null

    var timerWindow: TimerWindow? = null
    var answererWindow: BaseWindow? = null
    var adminAnswererWindow: BaseWindow? = null
    var redPacketPublishWindow: BaseWindow? = null
    var responderWindow: BaseWindow? = null
    var responderRobButton: View? = null
    var responderPrepareView: View? = null
    /** Counts a responder round's prepare seconds down (ResponderPrepareLambda). */
    var disposableOfResponder: Disposable? = null
    var isVideoOnBeforeScreenShare = false
    /** The room's screen share, once the room is entered. */
    var screenShareHelper: ScreenShareHelper? = null
    /** Asks whether to end the running screen share (the toolbox's share tapped while sharing). */
    private var screenShareDialog: Dialog? = null
    /** The room's settings, while shown (showSetting). */
    private var settingWindow: SettingWindow? = null
    /** The dialog the room's custom web pages open in (CustomWebPageUrlLambda). */
    val customWebPageDialogFragment: CustomWebPageDialogFragment by lazy(CustomWebPageDialogFragmentLambda)

    /** True while the room is entered again (after an error or a room change). */
    var isReEnter = false

    /** The room to enter on a switch (doReEnterRoom(true)): by join code, or else by sign. */
    var joinCodeEnterRoomModel: LPJoinCodeEnterRoomModel? = null
    var signEnterRoomModel: LPSignEnterRoomModel? = null

    /** The text view the message wall shows on; the subclass's getMsgWallTextView(). */
    val msgWallTextView: TextView?
        @JvmName("msgWallTextViewOrNull") get() = getMsgWallTextView()

    /** Applies the room's theme to the views the room screen made. */
    val skinInflateFactory: SkinInflateFactory by lazy { SkinInflateFactory(this) }

    /** The floating picture-in-picture window, while the room shows one. */
    var pipHelper: PiPHelper? = null

    var timerShowyFragment: TimerShowyFragment? = null
    var showyTimerPresenter: TimerPresenter? = null

    private var liveRoomImpl: LiveRoomImpl? = null
    private var loadingWindow: ILoadingWindow? = null
    private var errorFragment: ErrorPadFragment? = null
    private var errorContainer: FrameLayout? = null
    private var roomLaunched = false

    private val navigateToMainObserver = Observer<Boolean> {
        if (it == true) {
            navigateToMain()
            afterNavigateToMain()
            observeSuccess()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeActions()
    }

    /**
     * Enters the room the intent names; the loading window shows until the launch ends.
     */
    open fun enterRoom() {
        showLoading()
        val room = LiveRoomImpl(this, LiveSDK.deployType)
        liveRoomImpl = room
        room.setRoomStatusListener(object : LPRoomStatusListener {
            override fun onLaunchSuccess(room: LiveRoom) {
                this@LiveRoomActivity.onLaunchSuccess(room)
            }

            override fun onLaunchSteps(index: Int, total: Int) {
                loadingWindow?.onLaunchSteps(index, total)
            }

            override fun onLaunchError(error: LPError) {
                loadingWindow?.onLaunchError(error)
                showError(error, ErrorType.ERROR_HANDLE_REENTER)
            }

            override fun onLivingError(error: LPError) {
                showError(error, ErrorType.ERROR_HANDLE_RECONNECT)
            }

            override fun onQuitRoom() {
            }
        })
        val code = intent.getSerializableExtra("code")
        val sign = intent.getSerializableExtra("sign")
        when {
            code is LPJoinCodeEnterRoomModel -> room.enterRoom(code.joinCode, code.userName, code.userAvatar)
            code is String -> room.enterRoom(code, intent.getStringExtra("name"), intent.getStringExtra("avatar"))
            sign is LPSignEnterRoomModel -> room.enterRoom(sign.roomId, sign.sign, sign.userModel)
            sign is String -> room.enterRoom(intent.getLongExtra("roomId", 0L), sign,
                intent.getSerializableExtra("user") as? LPUserModel ?: LPUserModel())
            else -> {
                LPLogger.e("LiveRoomActivity", "no room to enter: neither code nor sign given")
                finish()
            }
        }
    }

    private fun showLoading() {
        val window = loadingWindow ?: LoadingWindow2(this).also { loadingWindow = it }
        if (window.getView().parent == null) {
            rootContainer.addView(window.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun hideLoading() {
        loadingWindow?.getView()?.let { rootContainer.removeView(it) }
    }

    private fun onLaunchSuccess(room: LiveRoom) {
        loadingWindow?.onLaunchSuccess(room)
        hideLoading()
        routerViewModel.liveRoom = room
        liveRoomViewModel.subscribe()
        screenShareHelper?.release()
        screenShareHelper = ScreenShareHelper(this, room.recorder, ScreenShareStateListener(routerViewModel, this))
        roomDisposables.add(room.observableOfLoginConflict.observeOn(AndroidSchedulers.mainThread()).subscribe {
            onLoginConflict(it)
        })
        if (!roomLaunched) {
            roomLaunched = true
            routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
        }
        routerViewModel.actionNavigateToMain.value = true
    }

    /**
     * The same user logged in elsewhere and this room was dropped: the error screen says so (a
     * room screen may hand it to the app's listener instead).
     */
    open fun onLoginConflict(conflict: LPResRoomLoginConflictModel) {
        showError(LPError(LPError.CODE_ERROR_LOGIN_CONFLICT, getString(R.string.bjy_base_login_conflict)),
            ErrorType.ERROR_HANDLE_CONFLICT)
    }

    /**
     * Builds the room's screen once the room is entered; subclasses add their fragments.
     */
    open fun navigateToMain() {
    }

    /**
     * Builds the room screen's own views once the room is entered, starting with the room's PPT
     * (kept by the router for the screens that show it); subclasses add theirs.
     */
    open fun initView() {
        val ppt = routerViewModel.ppt ?: PadPPTView(this, routerViewModel).also { routerViewModel.ppt = it }
        ppt.attachLiveRoom(routerViewModel.liveRoom)
    }

    /**
     * Joins a window and its presenter: the presenter reaches the room through the router, the
     * window asks it for what it shows.
     */
    fun bindVP(view: AnnouncementContract.View, presenter: AnnouncementPresenter) {
        presenter.setRouter(routerViewModel)
        view.setPresenter(presenter)
    }

    open fun afterNavigateToMain() {
    }

    /**
     * Observes what the screens ask of the activity; runs once, in onCreate.
     */
    open fun observeActions() {
        routerViewModel.actionExit.observe(this) { if (it != null) finish() }
        routerViewModel.actionShowToast.observe(this) { if (!it.isNullOrEmpty()) ToastCompat.showToast(this, it, Toast.LENGTH_SHORT) }
        routerViewModel.actionReEnterRoom.observe(this) { if (it != null) reEnterRoom() }
        routerViewModel.actionDismissError.observe(this) { if (it != null) dismissError() }
        routerViewModel.answerStart.observe(this) { if (it != null && isStudentOrVisitor()) showAnswerer() }
        routerViewModel.action2Lottery.observe(this) { if (it != null) showLotteryAnim(it) }
        routerViewModel.showRollCall.observe(this) {
            val time = it?.first ?: -1
            if (time >= 0 && isStudentOrVisitor()) showRollCall(time, it!!.second as? OnPhoneRollCallListener.RollCall)
            // -1: the toolbox's roll call, opened by who may call the roll
            else if (it?.first == -1 && enableRollCall(routerViewModel.liveRoom)) showAdminRollCall()
        }
        routerViewModel.dismissRollCall.observe(this) {
            if (it != null) {
                destroyWindow(rollCallWindow)
                rollCallWindow = null
            }
        }
        routerViewModel.startScreenShare.observe(this) { if (it != null) startScreenShare() }
        routerViewModel.actionCloseScreenShare.observe(this) { if (it != null) screenShareHelper?.stopScreenShare() }
    }

    /**
     * Shares the screen (the camera's state is kept to restore after the share); while the screen
     * is shared, asks whether to end the share.
     */
    open fun startScreenShare() {
        val helper = screenShareHelper ?: return
        val recorder = routerViewModel.liveRoom.recorder
        if (!recorder.isScreenSharing) {
            isVideoOnBeforeScreenShare = recorder.isVideoAttached
            helper.startScreenShare()
            return
        }
        closeScreenShareDialog()
        screenShareDialog = AlertDialog.Builder(this)
            .setMessage(R.string.bjy_base_screen_sharing)
            .setPositiveButton(R.string.bjy_base_screen_share_stop) { _, _ -> helper.stopScreenShare() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun closeScreenShareDialog() {
        screenShareDialog?.dismiss()
        screenShareDialog = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        screenShareHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Observes the entered room; runs each time the room is entered.
     */
    open fun observeSuccess() {
        routerViewModel.kickOut.observe(this) {
            if (it != null) {
                showError(LPError(LPError.CODE_ERROR_LOGIN_KICK_OUT, getString(R.string.bjy_base_kick_out)), ErrorType.ERROR_HANDLE_FINISH)
            }
        }
        val liveRoom = routerViewModel.liveRoom
        roomDisposables.add(liveRoom.toolBoxVM.observableOfAnswerEnd.observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (answererWindow != null) onDismissAnswerer()
        })
        roomDisposables.add(liveRoom.toolBoxVM.observableOfBonusPointsAdd.observeOn(AndroidSchedulers.mainThread()).subscribe {
            ToastCompat.showToast(this, getString(R.string.bjy_base_bonus_points_add, it.toString()), Toast.LENGTH_SHORT)
        })
        roomDisposables.add(liveRoom.toolBoxVM.observableOfResponderStart.observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (isStudentOrVisitor()) showResponderPrepare(it.prepareTime)
        })
        roomDisposables.add(liveRoom.toolBoxVM.observableOfResponderEnd.observeOn(AndroidSchedulers.mainThread()).subscribe {
            endResponder(it.user?.name)
            if (it.user != null && isStudentOrVisitor()) {
                ToastCompat.showToast(this, getString(R.string.bjy_base_responder_won, it.user.name), Toast.LENGTH_SHORT)
            }
        })
        liveRoom.setOnRollCallListener(object : OnPhoneRollCallListener {
            override fun onRollCall(time: Int, rollCall: OnPhoneRollCallListener.RollCall) {
                runOnUiThread { routerViewModel.showRollCall.value = Pair<Int, Any>(time, rollCall) }
            }

            override fun onRollCallTimeOut() {
                runOnUiThread { routerViewModel.dismissRollCall.value = true }
            }
        })
    }

    /**
     * The student's answer sheet of the answerer just started (one at a time).
     */
    open fun showAnswerer() {
        answererWindow?.let { destroyWindow(it) }
        val window = AnswererWindow(this)
        answererWindow = window
        showWindow(window, 320.dp, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    override fun onDismissAnswerer() {
        destroyWindow(answererWindow)
        answererWindow = null
    }

    open fun showRollCall(time: Int, rollCall: OnPhoneRollCallListener.RollCall?) {
        rollCallWindow?.let { destroyWindow(it) }
        val window = RollCallWindow(this, time, rollCall)
        rollCallWindow = window
        showWindow(window, 280.dp, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    override fun onDismissRollCall(isForce: Boolean) {
        routerViewModel.dismissRollCall.value = isForce
    }

    open fun showAdminRollCall() {
        if (adminRollCallWindow?.isDestroy == false) return
        val window = AdminRollCallWindow(this)
        adminRollCallWindow = window
        showWindow(window, 280.dp, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    /**
     * The egg of the lottery drawn; when it bursts, the result shows (showLotteryInfo).
     */
    open fun showLotteryAnim(model: LPLotteryResultModel) {
        val container = lotteryContainer ?: return
        if (container.id == View.NO_ID) container.id = View.generateViewId()
        container.visibility = View.VISIBLE
        val fragment = LotteryAnimFragment()
        fragment.setAnimListener(LotteryAnimListener(this, model, fragment))
        replaceFragment(container.id, fragment)
    }

    open fun showLotteryInfo(model: LPLotteryResultModel) {
        val container = lotteryContainer ?: return
        addFragment(container.id, LotteryFragment())
    }

    /**
     * Undoes what observeSuccess registered for ever.
     */
    open fun removeObservers() {
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
    }

    open fun enableOrientationListener(): Boolean = true

    open fun getOrientationEnable(): Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

    open fun getOrientationDisable(): Int = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

    /**
     * Shows the room's countdown in timerShowyFragmentAssignParentView.
     */
    open fun showTimerShowy(timerModel: LPBJTimerModel?) {
        val parent = timerShowyFragmentAssignParentView
        val presenter = showyTimerPresenter ?: TimerPresenter().also { showyTimerPresenter = it }
        presenter.setTimerModel(timerModel)
        presenter.setRouter(routerViewModel)
        parent.visibility = View.VISIBLE
        if (parent.id == View.NO_ID) parent.id = View.generateViewId()
        val fragment = timerShowyFragment ?: TimerShowyFragment().also { timerShowyFragment = it }
        fragment.setPresenter(presenter)
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction().replace(parent.id, fragment).commitAllowingStateLoss()
        } else {
            fragment.view?.visibility = View.VISIBLE
        }
    }

    /**
     * A responder round started: the student sees its prepare seconds counted down in
     * responderPrepareView, then the rob button, which answers the round (ResponderPrepareLambda).
     */
    open fun showResponderPrepare(prepareTime: Int) {
        val container = responderButtonContainer ?: return
        endResponder(null)
        val prepare = layoutInflater.inflate(R.layout.bjy_base_responder_prepare, container, false)
        (prepare.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER
        responderPrepareView = prepare
        container.addView(prepare)
        responderRobButton = TextView(this).apply {
            text = getString(R.string.bjy_base_responder_answer)
            gravity = Gravity.CENTER
            setTextColor(getColor(R.color.bjy_base_white))
            setBackgroundResource(R.drawable.bjy_base_speak_apply_bg)
            layoutParams = FrameLayout.LayoutParams(96.dp, 40.dp, Gravity.CENTER)
            setOnClickListener {
                isEnabled = false
                routerViewModel.liveRoom.toolBoxVM.requestResponderAnswer()
            }
        }
        disposableOfResponder = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(prepareTime + 1L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ResponderPrepareLambda(prepareTime, this).invoke(it) }
    }

    /**
     * The responder round is over (winner: who answered first, if anyone): its countdown stops and
     * its views leave the screen.
     */
    private fun endResponder(winner: String?) {
        RxUtils.dispose(disposableOfResponder)
        responderPrepareView?.let { responderButtonContainer?.removeView(it) }
        EndResponderObserverLambda(this).invoke(winner)
        responderPrepareView = null
        responderRobButton = null
    }

    /**
     * Puts the responder's rob button into its container (once the prepare countdown is over).
     */
    open fun showResponderButton() {
        val button = responderRobButton ?: return
        val container = responderButtonContainer ?: return
        if (button.parent == null) container.addView(button)
    }

    open fun closeTimer() {
        timerShowyFragment?.let { removeFragment(it) }
        timerShowyFragment = null
        showyTimerPresenter = null
        timerShowyFragmentAssignParentView.visibility = View.GONE
    }

    /**
     * Makes view the student's hand: raise it (asking to speak), take it down, and what the
     * teacher answered. Hidden for teachers and assistants, off while hands are forbidden.
     */
    fun bindSpeakApply(view: TextView) {
        val liveRoom = routerViewModel.liveRoom
        if (liveRoom.isTeacherOrAssistant || !liveRoom.hasStudentRaise()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        // The hand waits for the teacher's answer (not lowered by the user or by a forbid since).
        var waiting = false
        view.setOnClickListener {
            when (routerViewModel.speakApplyStatusValue) {
                SPEAK_APPLY_NONE -> {
                    val error = liveRoom.speakQueueVM.requestSpeakApply()
                    if (error == null) {
                        waiting = true
                        routerViewModel.speakApplyStatus.value = SPEAK_APPLY_APPLYING
                    } else {
                        ToastCompat.showToast(this, error.message, Toast.LENGTH_SHORT)
                    }
                }
                SPEAK_APPLY_APPLYING -> {
                    waiting = false
                    liveRoom.speakQueueVM.cancelSpeakApply()
                    routerViewModel.speakApplyStatus.value = SPEAK_APPLY_NONE
                }
            }
        }
        // The teacher's answer to the hand (speak_state 0: taken); a refusal is told.
        roomDisposables.add(liveRoom.speakQueueVM.observableOfSpeakResponse
            .filter { it.user?.userId == liveRoom.currentUser.userId }
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (waiting && it.speakState != 0) {
                    ToastCompat.showToast(this, getString(R.string.bjy_base_speak_apply_refused), Toast.LENGTH_SHORT)
                }
                waiting = false
            })
        routerViewModel.speakApplyStatus.observe(this) {
            view.setText(when (it) {
                SPEAK_APPLY_APPLYING -> R.string.bjy_base_speak_apply_cancel
                SPEAK_APPLY_SPEAKING -> R.string.bjy_base_speak_apply_speaking
                else -> R.string.bjy_base_speak_apply
            })
            view.isSelected = it == SPEAK_APPLY_APPLYING
        }
        roomDisposables.add(liveRoom.observableOfForbidRaiseHand.observeOn(AndroidSchedulers.mainThread()).subscribe {
            view.isEnabled = !it
            if (it && routerViewModel.speakApplyStatusValue == SPEAK_APPLY_APPLYING) {
                waiting = false
                routerViewModel.speakApplyStatus.value = SPEAK_APPLY_NONE
            }
        })
    }

    /**
     * Makes view the start and the end of the class, for who may start it (enableStartClass):
     * "Start class" before the class, "End class" while it runs. Hidden while the camera preview
     * before class shows (its own button starts the class).
     */
    fun bindClassSwitch(view: TextView) {
        val liveRoom = routerViewModel.liveRoom
        routerViewModel.isClassStarted.observe(this) { started ->
            view.visibility = if (enableStartClass(liveRoom) && !enableVideoPreviewBeforeClass(routerViewModel)) View.VISIBLE else View.GONE
            view.setText(if (started == true) R.string.live_end_class else R.string.live_start_class)
        }
        view.setOnClickListener {
            if (routerViewModel.isClassStarted.value == true) liveRoom.requestClassEnd() else liveRoom.requestClassStart()
        }
    }

    /**
     * Makes view the teacher's raised hands: how many are up; a tap opens their list, where each is
     * let speak or declined. Hidden for students.
     */
    fun bindHandsUp(view: TextView) {
        val liveRoom = routerViewModel.liveRoom
        if (!liveRoom.isTeacherOrAssistant) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.setOnClickListener { showDialogFragment(handsUpListFragment) }
        val count = { view.text = getString(R.string.bjy_base_handsup_count, liveRoom.speakQueueVM.applyList.size) }
        count()
        val speakQueueVM = liveRoom.speakQueueVM
        roomDisposables.add(Observable.merge(speakQueueVM.observableOfSpeakApply.map { Unit }, speakQueueVM.observableOfSpeakApplyDeny.map { Unit },
            speakQueueVM.observableOfSpeakResponse.map { Unit })
            .observeOn(AndroidSchedulers.mainThread()).subscribe { count() })
    }

    private val handsUpListFragment by lazy { HandsUpListFragment() }

    /**
     * Makes view the count-down to the class's scheduled start: shown before class while the
     * start is ahead, hidden once the start is reached (HideCountdownLambda) or the class starts.
     */
    fun bindClassCountdown(view: LiveCountdownView) {
        val liveRoom = routerViewModel.liveRoom
        val startTime = liveRoom.roomInfo?.startTime ?: 0L
        if (liveRoom.isClassStarted || startTime <= System.currentTimeMillis() / 1000) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.setStartTime(startTime)
        view.setCountdownOverListener(HideCountdownLambda(view))
        view.startCountDown()
        roomDisposables.add(liveRoom.observableOfClassStart.observeOn(AndroidSchedulers.mainThread()).subscribe {
            view.stopCountDown()
            view.visibility = View.GONE
        })
    }

    /**
     * The teacher's camera preview before class (enableVideoPreviewBeforeClass), newPreview() in
     * the screen's activity_live_room_video_preview, covers the room until the class starts (again
     * after it ended); the start takes it away, its camera with it (the speak list opens the
     * room's). Observed once, from observeActions, by the screens that show it.
     */
    fun observeVideoPreview(newPreview: () -> Fragment) {
        routerViewModel.isClassStarted.observe(this) { started ->
            val container = findViewById<View>(R.id.activity_live_room_video_preview)
            if (started == true) {
                val preview = supportFragmentManager.findFragmentById(container.id) ?: return@observe
                removeFragment(preview)
                container.visibility = View.GONE
                routerViewModel.liveRoom.recorder.stopLocalPreview()
            } else if (routerViewModel.isLiveRoomInitialized && enableVideoPreviewBeforeClass(routerViewModel)) {
                container.visibility = View.VISIBLE
                replaceFragment(container.id, newPreview())
            }
        }
    }

    /**
     * The item or courseware in switch2MaxScreen takes the big area maxScreenId (the item's own
     * switch has sent what stood there on). Observed once, from observeActions.
     */
    fun observeMaxScreen(@IdRes maxScreenId: Int) {
        routerViewModel.switch2MaxScreen.observe(this) { switchable ->
            val view = switchable?.view ?: return@observe
            val container = findViewById<ViewGroup>(maxScreenId)
            if (view.parent === container) return@observe
            (view.parent as? ViewGroup)?.removeView(view)
            container.removeAllViews()
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            switchable.switchableStatus = SwitchableStatus.MaxScreen
        }
    }

    /**
     * An item's or the courseware's full screen (switch2FullScreen): its view leaves its place for
     * the container fullScreenId, which covers the room; on leaving it goes back to the area
     * maxScreenId when it stood there, else to the area its status names. Observed once, from
     * observeActions, by the screens that hold the container.
     */
    fun observeFullScreen(@IdRes fullScreenId: Int, @IdRes maxScreenId: Int) {
        routerViewModel.switch2FullScreen.observe(this) {
            val switchable = it?.second ?: return@observe
            val container = findViewById<ViewGroup>(fullScreenId)
            val view = switchable.view
            (view.parent as? ViewGroup)?.removeView(view)
            container.visibility = if (it.first) View.VISIBLE else View.GONE
            when {
                it.first -> container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                switchable.switchableStatus == SwitchableStatus.MaxScreen ->
                    findViewById<ViewGroup>(maxScreenId).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                switchable.switchableStatus == SwitchableStatus.MainVideo -> switchable.switchToMainScreen()
                switchable.switchableStatus == SwitchableStatus.SpeakList -> switchable.switchToSpeakList()
            }
        }
    }

    /**
     * The room's settings (camera, microphone, room control, other), over the room; one at a time.
     */
    fun showSetting() {
        if (settingWindow?.isDestroy == false) return
        val window = SettingWindow(this, supportFragmentManager)
        settingWindow = window
        showWindow(window, 480.dp, ViewGroup.LayoutParams.MATCH_PARENT, true)
    }

    override fun onDismissSetting() {
        destroyWindow(settingWindow)
        settingWindow = null
    }

    private fun showError(error: LPError, handlerWay: ErrorType) {
        if (isFinishing || isDestroyed) return
        hideLoading()
        errorModel.init(handlerWay, getString(R.string.bjy_base_error_title), error.message ?: "",
            routerViewModel.isLiveRoomInitialized())
        val fragment = ErrorPadFragment()
        errorFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        errorFragment = fragment
        errorContainer?.let { rootContainer.removeView(it) }
        val container = FrameLayout(this)
        container.id = View.generateViewId()
        errorContainer = container
        rootContainer.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Added at once: a second error (the room login reports its refusals both through the
        // launch queue and directly) removes this container, which a pending add would still need.
        supportFragmentManager.beginTransaction().add(container.id, fragment).commitNowAllowingStateLoss()
    }

    private fun dismissError() {
        errorFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        errorFragment = null
        errorContainer?.let { rootContainer.removeView(it) }
        errorContainer = null
    }

    /**
     * Leaves the room and enters it again from the start: a new screen of the same kind enters
     * the room the intent names, and this one closes (release, on its destroy, is its last).
     */
    open fun reEnterRoom() {
        isReEnter = true
        startActivity(intent)
        finish()
    }

    /**
     * Enters again: the same room, or with switchRoom the room joinCodeEnterRoomModel (else
     * signEnterRoomModel) names, when one is given.
     */
    fun doReEnterRoom(switchRoom: Boolean) {
        if (switchRoom) {
            val code = joinCodeEnterRoomModel
            val sign = signEnterRoomModel
            if (code != null) {
                intent.removeExtra("sign")
                intent.putExtra("code", code)
            } else if (sign != null) {
                intent.removeExtra("code")
                intent.putExtra("sign", sign)
            }
        }
        reEnterRoom()
    }

    /**
     * Leaves the room: its connections, subscriptions and the screen's observers end.
     */
    open fun release(e: LPError?) {
        removeObservers()
        screenShareHelper?.release()
        screenShareHelper = null
        RxUtils.dispose(disposableOfReport)
        RxUtils.dispose(disposableOfResponder)
        roomDisposables.clear()
        liveRoomViewModel.compositeDisposable.clear()
        liveRoomImpl?.quitRoom()
        liveRoomImpl = null
    }

    override fun onDestroy() {
        release(null)
        super.onDestroy()
    }

    companion object {
        /** speakApplyStatus: no hand up, the hand is up, on stage. */
        const val SPEAK_APPLY_NONE = 0
        const val SPEAK_APPLY_APPLYING = 1
        const val SPEAK_APPLY_SPEAKING = 2
    }

    override fun getLiveRoom(): LiveRoom = routerViewModel.liveRoom

    override fun showWindow(window: BaseWindow?, width: Int, height: Int, isCenter: Boolean) {
        val view = window?.view ?: return
        val params = FrameLayout.LayoutParams(if (isCenter) width else FrameLayout.LayoutParams.MATCH_PARENT, height)
        params.gravity = if (isCenter) Gravity.CENTER else Gravity.BOTTOM
        toolboxLayer?.addView(view, params)
    }

    override fun destroyWindow(window: BaseWindow?) {
        window?.let {
            toolboxLayer?.removeWindow(it)
            it.onDestroy()
        }
    }

    fun isAppForeground(): Boolean = isAppForeground(this)

    private fun isStudentOrVisitor(): Boolean = routerViewModel.liveRoom.currentUser.type.let {
        it == LPConstants.LPUserType.Student || it == LPConstants.LPUserType.Visitor
    }

    fun showDialogFragment(dialogFragment: DialogFragment?) {
        if (dialogFragment == null || isFinishing || isDestroyed || dialogFragment.isAdded) return
        dialogFragment.show(supportFragmentManager, dialogFragment.javaClass.simpleName)
    }

    fun addFragment(@IdRes layoutId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(layoutId, fragment).commitAllowingStateLoss()
    }

    fun replaceFragment(@IdRes layoutId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(layoutId, fragment).commitAllowingStateLoss()
    }

    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
    }

    fun hideFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
    }

    fun removeFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}
