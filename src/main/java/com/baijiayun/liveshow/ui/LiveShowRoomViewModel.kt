/*
 * Bridges the SDK's live-room observables into the LiveData and fields of the shared
 * LiveShowRouterViewModel, and adds two pieces of local logic: a queue that plays gift special
 * effects one at a time, and a 30-second timer that reports watch time and claims watch-reward
 * tasks. subscribe() wires everything up and must run before any of it works; the timer starts
 * there only for non-admin users in rooms with the watch gift enabled. onPause, onResume and the
 * class start and end events stamp classStartTime and classEndTime, which the timer reads and
 * clears on each tick under a lock on this object. The view calls giftAnimationEnd to advance the
 * gift queue.
 */
package com.baijiayun.liveshow.ui

import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel
import com.baijiayun.livecore.models.LPSpeakInviteModel
import com.baijiayun.livecore.models.LPWatchRewardEventModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel
import com.baijiayun.livecore.models.livereward.LPRewardDataModel
import com.baijiayun.livecore.models.roomresponse.LPWatchRewardModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel
import com.uber.autodispose.AutoDispose
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 *  直播间UI扩展ViewModel
 */
class LiveShowRoomViewModel(
        val routerViewModel: LiveShowRouterViewModel
) : BaseViewModel() {

    companion object {
        const val TAG = "LiveShowRoomViewModel"
    }

    /**
     * True while the viewer is counted as watching: set on class start and on resume during class,
     * cleared on pause and class end, and seeded from isClassStarted at the end of subscribe. A
     * timer tick with no start or end stamp counts the full 30 s only when this is true.
     */
    private var isActive = false
    /**
     * Set once the first non-empty pass has copied the SDK's task list. Later ticks then keep
     * their own copies and the completion flags written on them.
     */
    private var isWatchRewardTaskListCached =
            false
    /**
     * The head of this queue is the gift whose animation is on screen, and the entries behind it
     * are waiting. It holds up to 10; an effect that arrives when 10 are queued is dropped.
     */
    private val showGiftsBlockingQueue =
            ArrayBlockingQueue<LPLiveRewardConfigModel>(10, true)

    /**
     * Time in ms when watching began or resumed inside the current 30 s window; -1 when unset. The
     * timer clears it after using it.
     */
    private var classStartTime = -1L
    /**
     * Time in ms when watching stopped (pause or class end) inside the current window; -1 when
     * unset.
     */
    private var classEndTime = -1L
    /**
     * Time in ms of the previous upload. The timer uses it to measure the watched part of a window
     * that ended with a pause.
     */
    private var lastReportTime = -1L
    /**
     * One event object is reused for every upload. Its viewDuration accumulates in ms across all
     * ticks, so it is the running total for the session.
     */
    private var uploadWatchRewardEventModel: LPWatchRewardEventModel =
            LPWatchRewardEventModel()
    /**
     * Local copies of the SDK's watch-reward tasks. The same list instance is handed to
     * routerViewModel.watchRewardTaskList, so completion flags set here are visible through the
     * router.
     */
    private var watchRewardTaskList =
            ArrayList<LPWatchRewardModel>()

    /**
     * When the queue is empty, the effect is shown at once and is also queued, so it stays at the
     * head until giftAnimationEnd removes it. When effects are already queued, it only waits in
     * line.
     */
    private fun addToShowReward(model: LPLiveRewardConfigModel) {
        if (showGiftsBlockingQueue.isEmpty()) {
            LPLogger.e("reward", "empty first launch")
            routerViewModel.actionLiveGiftSend.value = model
        }
        LPLogger.d("reward", "add to  blockingQueue " + model.imgUrl)
        // offer does not block. On a full queue it returns false and the effect is never shown.
        if (!showGiftsBlockingQueue.offer(model)) LPLogger.d("reward", "blockingQueue full, skip " + model.imgUrl)
    }

    /**
     * Starts a timer that fires every 30 s on the io scheduler and is disposed with this
     * ViewModel. Each tick does three things in order: it works out how many ms of the last window
     * were watched, uploads the running total, and checks the reward tasks against that total.
     */
    private fun handleWatchReward() {
        Observable.interval(30, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .`as`(AutoDispose.autoDisposable(this)).subscribe {
                    // liveStatus is 1 while class is running and 0 otherwise. sectionDuration is
                    // always the fixed 30 000 ms window length.
                    uploadWatchRewardEventModel.liveStatus = if ((routerViewModel.liveRoom.isClassStarted)) 1 else 0
                    uploadWatchRewardEventModel.sectionDuration = 30_000

                    // The lock keeps the main-thread handlers that stamp classStartTime and
                    // classEndTime from changing them while a tick reads and resets them.
                    synchronized(this@LiveShowRoomViewModel) {
                    if (routerViewModel.liveRoom.isClassStarted) {
                        if (classStartTime != -1L && classEndTime != -1L) {
                            // If the end is not before the start, the viewer resumed and then
                            // paused inside the window, so the watched time is end minus start.
                            // Otherwise the viewer paused and then resumed. Example: last report
                            // at 0 s, pause at 10 s, resume at 25 s, tick at 30 s gives 10 + 5 =
                            // 15 s. The result is clamped to 0..30 000.
                            uploadWatchRewardEventModel.sectionViewDuration = (if (classEndTime >= classStartTime) classEndTime - classStartTime else classEndTime - lastReportTime + System.currentTimeMillis() - classStartTime).coerceIn(0, 30_000L)
                            classStartTime = -1L
                            classEndTime = -1L
                        } else if (classStartTime != -1L) {
                            // Watching began during this window and is still going on. Example:
                            // resumed 12 s before the tick, so 12 000 ms are counted.
                            uploadWatchRewardEventModel.sectionViewDuration = (System.currentTimeMillis() - classStartTime).coerceIn(0, 30_000L)
                            classStartTime = -1L
                        } else if (classEndTime != -1L) {
                            // Watching was going on at the last report and stopped during this
                            // window, so the part from the last report to the stop is counted.
                            uploadWatchRewardEventModel.sectionViewDuration = (classEndTime - lastReportTime).coerceIn(0, 30_000L)
                            classEndTime = -1L
                        } else {
                            // With no stamps, nothing changed during the window. The whole window
                            // counts if the viewer was active, and none of it counts otherwise.
                            if (isActive) {
                                uploadWatchRewardEventModel.sectionViewDuration = 30_000L
                            } else {
                                uploadWatchRewardEventModel.sectionViewDuration = 0
                            }
                        }
                    } else {
                        // Before class or after it, no time is counted, and any stamps are left in
                        // place.
                        uploadWatchRewardEventModel.sectionViewDuration = 0L
                    }
                    }

                    // The section is added to the running total before upload, so the server
                    // always gets the cumulative time.
                    uploadWatchRewardEventModel.viewDuration += uploadWatchRewardEventModel.sectionViewDuration
                    uploadWatchRewardEventModel.ext = LiveSDK.dxbExt
                    routerViewModel.liveRoom.liveShowVM.uploadWatchRewardEvent(
                            uploadWatchRewardEventModel
                    )

                    LPLogger.d("LiveShowRoomViewModel", "上传观看时长:" + (uploadWatchRewardEventModel.viewDuration / 1000).toInt())
                    // runs on the io scheduler, so post instead of setting directly
                    routerViewModel.viewDurationData.postValue((uploadWatchRewardEventModel.viewDuration / 1000).toInt())

                    // This time becomes the start of the next window for the "only an end stamp"
                    // and "pause then resume" cases.
                    lastReportTime = System.currentTimeMillis()

                    // The first tick copies each SDK task into a new LPWatchRewardModel field by
                    // field. After that, completion flags are written on these copies and not on
                    // the SDK's objects.
                    if (!isWatchRewardTaskListCached) {
                        watchRewardTaskList.clear()
                        watchRewardTaskList.addAll(routerViewModel.liveRoom.liveShowVM.watchRewardTaskList.map {
                            LPWatchRewardModel().apply {
                                setRoomId(it.getRoomId())
                                setGiftNum(it.getGiftNum())
                                setViewDuration(it.getViewDuration())
                                setUseViewDuration(it.getUseViewDuration())
                                setCouponInfo(it.getCouponInfo())
                                setPoint(it.getPoint())
                                setGiftType(it.getGiftType())
                                setIssueStatus(it.getIssueStatus())
                                setCreateTime(it.getCreateTime())
                                setIsComplete(it.getIsComplete())
                            }
                        })
                        isWatchRewardTaskListCached = true
                        routerViewModel.watchRewardTaskList = watchRewardTaskList
                    }
                    // If the SDK list was still empty when the copy was made, the copy is tried
                    // again on each tick until tasks appear.
                    if (watchRewardTaskList.isEmpty()){
                        watchRewardTaskList.addAll(routerViewModel.liveRoom.liveShowVM.watchRewardTaskList.map {
                            LPWatchRewardModel().apply {
                                setRoomId(it.getRoomId())
                                setGiftNum(it.getGiftNum())
                                setViewDuration(it.getViewDuration())
                                setUseViewDuration(it.getUseViewDuration())
                                setCouponInfo(it.getCouponInfo())
                                setPoint(it.getPoint())
                                setGiftType(it.getGiftType())
                                setIssueStatus(it.getIssueStatus())
                                setCreateTime(it.getCreateTime())
                                setIsComplete(it.getIsComplete())
                            }
                        })
                        routerViewModel.watchRewardTaskList = watchRewardTaskList
                    }
                    // Tasks are checked only during class. A task qualifies once the total watched
                    // seconds reach its viewDuration minus useViewDuration. Example: 600 and 120
                    // give 480 s, which is 16 fully active ticks.
                    if (routerViewModel.liveRoom.isClassStarted && watchRewardTaskList.isNotEmpty()) {
                        watchRewardTaskList.forEach { watchRewardModel ->
                            if (!watchRewardModel.isCompleted) {
                                if (uploadWatchRewardEventModel.viewDuration / 1000 >= (watchRewardModel.viewDuration - watchRewardModel.useViewDuration)) {
                                    LPLogger.d("LiveShowRoomViewModel","uploadWatchRewardEventModel.viewDuration / 1000 = " + uploadWatchRewardEventModel.viewDuration / 1000
                                            + ",watchRewardModel.viewDuration=" + watchRewardModel.viewDuration + ", watchRewardModel.useViewDuration=" + watchRewardModel.useViewDuration)
                                    // The completion request is made per task with its giftNum.
                                    // The result is handled on the main thread because it writes
                                    // LiveData with value.
                                    routerViewModel.liveRoom.liveShowVM.getObservableOfCompleteWatchRewardTask(watchRewardModel.giftNum)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .`as`(AutoDispose.autoDisposable(this))
                                            .subscribe({
                                                // On success the task is marked complete and the
                                                // reward dialog is shown for it.
                                                watchRewardModel.isComplete = 1
                                                routerViewModel.showRewardDialog.value = watchRewardModel
                                            }, { e ->
                                                e.printStackTrace()
                                                // On failure the task is also marked complete, and a
                                                // failure toast is shown.
                                                watchRewardModel.isComplete = 1
                                                routerViewModel.actionShowToast.value = "领取失败"
                                            })
                                }
                            }
                        }
                    }
                }
    }

    /**
     * Only messages whose data has isFloat equal to 1 produce a floating gift. It carries the gift
     * image and the sender's name. Messages without data are ignored.
     */
    private fun receiveGiftMessage(model: IMessageModel) {
        model.data?.let {
            if (it.isFloat == 1) {
                routerViewModel.actionMessageGift.value = LPLiveRewardConfigModel(it.giftImg, true, model.from.name)
            }
        }
    }

    /**
     * Closing cash rewards only clears the list and keeps the earlier minSetupMoney. Opening them
     * replaces the router's list with the config list itself, not a copy. In both cases observers
     * are notified afterwards.
     */
    private fun updateCashConfig(model: LPRewardDataModel<String>) {
        routerViewModel.apply {
            if (!model.isOpen) {
                cashModels.clear()
            } else {
                val configs = model.configs as ArrayList<String>
                cashModels = configs
                minSetupMoney = model.minMoney
            }
            notifyCashConfigChange.value = Unit
        }
    }

    /**
     * The gift list is rebuilt from scratch each time. It keeps only configs marked isShow, and
     * stays empty when gifts are closed. Observers are notified even when nothing changed.
     */
    private fun updateGiftConfig(model: LPRewardDataModel<LPLiveRewardConfigModel>) {
        routerViewModel.apply {
            giftModels.clear()
            if (model.isOpen) {
                model.configs.forEach {
                    if (it.isShow) {
                        giftModels.add(it)
                    }
                }
            }
            notifyGiftConfigChange.value = Unit
        }
    }

    /**
     * Called when the effect at the head finishes. poll removes it, and peek shows the next one
     * while leaving it at the head. On an empty queue, the next addToShowReward starts playback
     * again.
     */
    fun giftAnimationEnd() {
        showGiftsBlockingQueue.poll()
        showGiftsBlockingQueue.peek()?.let {
            routerViewModel.actionLiveGiftSend.value = it
            LPLogger.d("reward", "giftAnimationEnd next " + it.imgUrl)
        } ?: LPLogger.e("reward", "giftAnimationEnd next empty")
    }

    /**
     * Stamps a stop time whether or not class is running. Outside class the timer ignores stamps,
     * but it keeps them.
     */
    fun onPause() {
        synchronized(this) { classEndTime = System.currentTimeMillis() }
        isActive = false
    }

    /**
     * Resume stamps a start only during class, so a resume before class adds no watch time.
     */
    fun onResume() {
        if (routerViewModel.liveRoom.isClassStarted) {
            synchronized(this) { classStartTime = System.currentTimeMillis() }
            isActive = true
        }
    }

    /**
     * Must be called once to start all listeners. Most of them use AutoDispose bound to this
     * ViewModel. The two speak-queue listeners kept in compositeDisposable, and the two admin
     * listeners that use DisposingObserver, are managed separately.
     */
    override fun subscribe() {
        routerViewModel.apply {
            // 举手超出限制监听
            if (liveRoom.isTeacherOrAssistant && !liveRoom.isGroupTeacherOrAssistant) {
                // Only teachers or assistants who are not group teachers or assistants see the
                // "speakers full" toast when an apply is refused.
                compositeDisposable.add(liveRoom.speakQueueVM.observableOfSpeakApplyResResult
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (!it.isApplyAgreed) {
                                showToastMessage.value = R.string.live_speaker_is_full_tip
                            }
                        }
                )
            }
            // For everyone but the teacher, a server media deny stops local publishing, resets
            // speakApplyStatus to 0 and marks local video as off.
            if (liveRoom.currentUser.type != LPConstants.LPUserType.Teacher) {
                compositeDisposable.add(liveRoom.speakQueueVM.observableOfMediaDeny
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { model: IMediaModel? ->
                            LPLogger.d("media publish deny: " + model!!.mediaId)
                            showToastMessage.setValue(R.string.live_force_speak_closed_by_server)
                            speakApplyStatus.value = 0
                            liveRoom.recorder.stopPublishing()
                            notifyLocalVideoChanged.setValue(false)
                        }
                )
            }
            // Every special-effect event goes through the gift queue, so effects play one after
            // another.
            liveRoom.liveShowVM.getObservableOfSpecialEffectsDisplay()
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        addToShowReward(it)
                    }
            //商品卡片显示监听器
            liveRoom.liveShowVM.observableOfProductVisible
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        actionProductVisible.value = it
                    }
            // 被踢出回调
            liveRoom.onlineUserVM.observableOfKickOut
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        actionKickOut.value = it
                    }
            // 上课监听
            liveRoom.observableOfClassStart
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        // Class start opens a new watch window: both the start stamp and the
                        // last-report time are set to now, so the first tick counts from here.
                        synchronized(this@LiveShowRoomViewModel) {
                            classStartTime = System.currentTimeMillis()
                            lastReportTime = System.currentTimeMillis()
                        }
                        isActive = true
                        isClassStarted.value = true
                    }
            //下课监听
            liveRoom.observableOfClassEnd
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        // Class end stamps a stop, so the next tick counts only the part of the
                        // window before it.
                        synchronized(this@LiveShowRoomViewModel) { classEndTime = System.currentTimeMillis() }
                        isActive = false
                        isClassStarted.value = false
                        classEnd.value = Unit
                    }
            // 老师进入监听
            liveRoom.onlineUserVM.observableOfUserIn
                    .filter { it.user.type == LPConstants.LPUserType.Teacher }
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        teacherIn.value = true to it.user
                    }
            // 老师退出监听
            liveRoom.onlineUserVM.observableOfUserOut
                    .filter { it.type == LPConstants.LPUserType.Teacher }
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        teacherIn.value = false to it
                    }
            // 举手句柄监听器
            liveRoom.speakQueueVM.observableOfSpeakApply
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        // Counts pending hand-raise requests. A null count is treated as 0 before
                        // the increment.
                        if (speakApplyCount.value == null) {
                            speakApplyCount.value = 1
                        } else {
                            speakApplyCount.value = speakApplyCount.value!! + 1
                        }
                        updateTeacherSpeakButton.value = Unit
                    }
            //举手操作取消监听器
            liveRoom.speakQueueVM.observableOfSpeakApplyDeny
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        // A deny only decrements a positive count, so the count never goes below
                        // 0.
                        if ((speakApplyCount.value ?: 0) > 0) {
                            speakApplyCount.value = speakApplyCount.value!! - 1
                        }
                        updateTeacherSpeakButton.value = Unit
                    }
            // 邀请上下麦监听
            liveRoom.speakQueueVM.observableOfSpeakInvite
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        // Only invites addressed to the current user matter. invite 1 shows the
                        // dialog, and any other value hides it.
                        if (liveRoom.currentUser.userId == it.to) {
                            showSpeakInviteDlg.value = it.invite == 1
                        }
                    }
            // 抽奖监听
            liveRoom.toolBoxVM.observableOfLottery
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter {
                        // Lottery events reach only students, and the filter runs on the main
                        // thread after observeOn.
                        liveRoom.currentUser.type == LPConstants.LPUserType.Student
                    }
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        action2Lottery.value = it
                    }
            liveRoom.toolBoxVM.observableOfCommandLotteryStart
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { liveRoom.currentUser.type == LPConstants.LPUserType.Student }
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        actionCommandLotteryStart.value = it
                    }
            // 红包监听
            liveRoom.observableOfRedPacket
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        showRedPacketFragment.value = true to it
                    }
            //收到礼物
            liveRoom.chatVM.observableOfReceiveMessage
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { it.messageType == LPConstants.MessageType.Reward && "reward-gift" == it.data.type }
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        receiveGiftMessage(it)
                    }
            //请求到拉起配置
            liveRoom.liveShowVM.observableOfRewardConfigUpdate
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        it.cashRewardModel?.let { cash ->
                            updateCashConfig(cash)
                        }
                        it.giftRewardModel?.let { gift ->
                            updateGiftConfig(gift)
                        }
                        // Teachers and assistants still get the cash and gift lists updated, but
                        // only other users get the general reward-config notification.
                        if (!liveRoom.isTeacherOrAssistant) {
                            notifyRewardConfigChange.value = Unit
                        }
                    }
            // Active-publish prompts are shown only to students.
            liveRoom.liveShowVM.observableOfActivePublish
                    .filter { liveRoom.currentUser.type == LPConstants.LPUserType.Student }
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        showActivePublish.value = it
                    }

            // Admins track which users have open speak invites. Everyone else, if the room has the
            // watch gift enabled, gets the watch-time timer.
            if (isAdmin(liveRoom)) {
                // 邀请上下麦监听
                liveRoom.speakQueueVM.observableOfSpeakInvite
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : DisposingObserver<LPSpeakInviteModel>() {
                            override fun onNext(t: LPSpeakInviteModel) {
                                if (t.invite == 1) {
                                    // invite 1 adds the target to the pending set. Any other value
                                    // removes it and sends (userId, false) to timeOutStart.
                                    invitingUserIds.add(t.to)
                                } else {
                                    invitingUserIds.remove(t.to)
                                    timeOutStart.value = t.to to false
                                }
                            }
                        })
                // 接受邀请上麦响应监听
                liveRoom.speakQueueVM.observableOfSpeakInviteRes
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : DisposingObserver<LPSpeakInviteConfirmModel>() {
                            override fun onNext(t: LPSpeakInviteConfirmModel) {
                                // Any reply to an invite removes that user from the pending set
                                // and sends (userId, false) to timeOutStart.
                                invitingUserIds.remove(t.userId)
                                timeOutStart.value = t.userId to false
                            }
                        })
            } else if (liveRoom.roomInfo.isLiveRoomViewGiftOpen) {
                // 观看时长
                if (liveRoom.liveShowVM.watchRewardTaskList.isEmpty()) {
                    // If tasks are not loaded yet, the timer starts when the task list arrives. It
                    // also starts on an error, so watch time is still uploaded without tasks.
                    liveRoom.liveShowVM.observableOfWatchRewardTaskList.observeOn(AndroidSchedulers.mainThread())
                            .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                            .subscribe(
                                    {
                                        handleWatchReward()
                                    },
                                    {
                                        handleWatchReward()
                                    }
                            )
                } else {
                    // Tasks are already loaded, so the timer starts right away.
                    handleWatchReward()

                }

            }
            // Seeds the active flag for a class already running. Because no start stamp is set in
            // that case, the first tick counts a full 30 s window.
            isActive = liveRoom.isClassStarted
            liveRoom.onlineUserVM.loadMoreUser()
        }
    }
}
