/*
 * Bridges the room to the screens. subscribe first seeds a few values from the room's current
 * state. It then subscribes to the room's streams, each moved to the main thread, and writes every
 * event into a LiveData on routerViewModel or on this model. All subscriptions are held in
 * compositeDisposable. Several events go through small function objects created per event.
 * switchCloudRecord asks the room to flip cloud recording and updates recordStatus only when the
 * request succeeds.
 */
package com.baijiayun.liveuibase.viewmodel

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.Pair
import com.baijiayun.liveuibase.base.LiveRoomActivity.Companion.SPEAK_APPLY_NONE
import com.baijiayun.liveuibase.base.LiveRoomActivity.Companion.SPEAK_APPLY_SPEAKING

/**
 * The room's own streams, turned into what the screens observe on the RouterViewModel: class start
 * and end, chat bans, questions, answers, roll calls, lotteries, the timer, the presenter and the
 * speakers.
 */
class LiveRoomViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    /** The current user may not chat. */
    val isBanned = MutableLiveData<Boolean>()

    /** The current user is about to be banned (a ban was announced but not applied yet). */
    val toBeBanned = MutableLiveData<Boolean>()

    /** The room's cloud recording (Recording or Stopped), as the room last told it or the last switch left it. */
    val recordStatus = MutableLiveData<LPConstants.CloudRecordStatus>()

    /**
     * Set from the room's forbid-all state at subscribe and on each change; only this class writes
     * it.
     */
    var isAllChatAllowed = true
        private set

    override fun subscribe() {
        val liveRoom = routerViewModel.liveRoom
        // Seeding before subscribing gives observers a value even if no event ever arrives.
        isBanned.value = liveRoom.chatVM.isSelfForbidden
        isAllChatAllowed = !liveRoom.chatVM.isChatForbidden
        routerViewModel.isClassStarted.value = liveRoom.isClassStarted
        compositeDisposable.add(liveRoom.observableOfClassStart.observeOn(AndroidSchedulers.mainThread()).subscribe {
            routerViewModel.isClassStarted.value = true
        })
        compositeDisposable.add(liveRoom.observableOfClassEnd.observeOn(AndroidSchedulers.mainThread()).subscribe {
            routerViewModel.isClassStarted.value = false
            // isClassStarted turns false before classEnd fires, so classEnd observers already see
            // the class as ended.
            routerViewModel.classEnd.value = Unit
        })
        compositeDisposable.add(liveRoom.observableOfCloudRecordStatus.observeOn(AndroidSchedulers.mainThread()).subscribe {
            recordStatus.value = it
        })
        compositeDisposable.add(liveRoom.chatVM.observableOfForbidChatSelf.observeOn(AndroidSchedulers.mainThread()).subscribe {
            isBanned.value = it.isForbid
        })
        compositeDisposable.add(liveRoom.chatVM.observableOfForbidAllChatStatus.observeOn(AndroidSchedulers.mainThread()).subscribe {
            isAllChatAllowed = !it.isForbid
            // notifyForbidChat carries the forbid flag, which is the opposite of isAllChatAllowed.
            routerViewModel.notifyForbidChat.value = it.isForbid
        })
        compositeDisposable.add(liveRoom.onlineUserVM.observableOfKickOut.observeOn(AndroidSchedulers.mainThread()).subscribe {
            routerViewModel.kickOut.value = Unit
        })
        val toolBoxVM = liveRoom.toolBoxVM
        compositeDisposable.add(toolBoxVM.observableOfQuestionPub.observeOn(AndroidSchedulers.mainThread())
            .subscribe { LiveRoomViewModelNewQaOnQuestionPub(routerViewModel, this).invoke(it) })
        compositeDisposable.add(toolBoxVM.observableOfQuestionSendRes.observeOn(AndroidSchedulers.mainThread())
            .subscribe { LiveRoomViewModelNewQaOnQuestionSend(routerViewModel, this).invoke(it) })
        compositeDisposable.add(toolBoxVM.observableOfAnswerStart.observeOn(AndroidSchedulers.mainThread())
            .subscribe { LiveRoomViewModelAnswerStartToRouter(routerViewModel).invoke(it) })
        compositeDisposable.add(toolBoxVM.observableOfRollCallResult.observeOn(AndroidSchedulers.mainThread())
            .subscribe { LiveRoomViewModelRollCallResultToRouter(routerViewModel).invoke(it) })
        compositeDisposable.add(toolBoxVM.observableOfLottery.observeOn(AndroidSchedulers.mainThread()).subscribe {
            routerViewModel.action2Lottery.value = it
        })
        compositeDisposable.add(toolBoxVM.observableOfCommandLotteryStart.observeOn(AndroidSchedulers.mainThread()).subscribe {
            routerViewModel.actionCommandLotteryStart.value = it
        })
        compositeDisposable.add(toolBoxVM.observableOfTimer.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // A timer that is stopped closes the showy timer; any other state shows it.
            routerViewModel.showTimerShowy.value = Pair(it.action != "stop", it)
        })
        val speakQueueVM = liveRoom.speakQueueVM
        compositeDisposable.add(speakQueueVM.observableOfMediaPublish
            .filter { it.user?.userId != liveRoom.currentUser.userId }
            .filter { LiveRoomViewModelClassStartedMediaFilter(routerViewModel).invoke(it) || LiveRoomViewModelTeacherMediaForNonStaffFilter(routerViewModel).invoke(it) }
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                routerViewModel.notifyRemotePlayableChanged.value = it
            })
        compositeDisposable.add(speakQueueVM.observableOfPresenterChange.observeOn(AndroidSchedulers.mainThread()).subscribe { presenter ->
            val media = speakQueueVM.activeUserList.firstOrNull { it.user.userId == presenter }
            if (media != null) {
                routerViewModel.notifyPresenterChange.value = Pair(presenter, media)
            }
        })
        compositeDisposable.add(speakQueueVM.observableOfSpeakResponse
            .filter { it.user != null && it.user.userId == liveRoom.currentUser.userId }
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // The answer to the current user's hand (speak_state 0: taken): on stage, otherwise none.
                routerViewModel.speakApplyStatus.value = if (it.speakState == 0) SPEAK_APPLY_SPEAKING else SPEAK_APPLY_NONE
            })
        compositeDisposable.add(speakQueueVM.observableOfSpeakApplyDeny
            .filter { it.user != null && it.user.userId == liveRoom.currentUser.userId }
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // A denied hand always goes back to none.
                routerViewModel.speakApplyStatus.value = SPEAK_APPLY_NONE
            })
    }

    /**
     * Turns cloud recording on or off for the room (a teacher's or assistant's right).
     */
    fun switchCloudRecord() {
        // Any value other than Recording, including null, counts as off, so null leads to a
        // request for Recording.
        val on = recordStatus.value == LPConstants.CloudRecordStatus.Recording
        val error = routerViewModel.liveRoom.requestCloudRecord(
            if (on) LPConstants.CloudRecordStatus.Stopped else LPConstants.CloudRecordStatus.Recording)
        // A non-null return counts as failure and leaves the status unchanged. On success, the
        // status flips here without waiting for the room's stream, and a later stream event can
        // set it again.
        if (error == null) {
            recordStatus.value = if (on) LPConstants.CloudRecordStatus.Stopped else LPConstants.CloudRecordStatus.Recording
        }
    }

    /**
     * True only for Student; teachers, assistants and every other type give false.
     */
    fun isCurrentUserStudent() = routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student
}
