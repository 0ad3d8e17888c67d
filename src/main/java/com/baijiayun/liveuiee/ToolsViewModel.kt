/*
 * Turns the room's speak-queue events into LiveData signals for the EE room's bottom bar and keeps
 * the router's speakApplyStatus in step with them. subscribe sets up one side only. Teachers and
 * assistants get the hands-up list. Students and auditioners get handlers for answers, stage
 * control, server refusals and invitations, each filtered to their own user id. speakApply,
 * onSpeakInvite and the countdown move the status between none, applying and speaking, and
 * attachMedia and leaveStage start or stop the recorder to match. Every subscription, the
 * countdown included, lives in compositeDisposable.
 */
package com.baijiayun.liveuiee

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import com.baijiayun.liveuibase.base.LiveRoomActivity.Companion.SPEAK_APPLY_NONE
import com.baijiayun.liveuibase.base.LiveRoomActivity.Companion.SPEAK_APPLY_APPLYING
import com.baijiayun.liveuibase.base.LiveRoomActivity.Companion.SPEAK_APPLY_SPEAKING

/**
 * The bottom tools of the EE room: the teacher's hands-up list, and for a student the speak
 * request (with its countdown), the teacher's invitations and forced speaking, and the own camera
 * and microphone while on stage. speakApplyStatus of the router is SPEAK_APPLY_NONE off stage,
 * SPEAK_APPLY_APPLYING while a request waits, SPEAK_APPLY_SPEAKING on stage.
 */
class ToolsViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    /**
     * A countdown shown on the speak button: current seconds left of time.
     */
    class CountDown(val current: Int, val time: Int)

    /**
     * Starts empty, so appends and removals never see null. Each change replaces the whole list.
     */
    val handsUpList = MutableLiveData<List<IMediaModel>>(emptyList())
    /**
     * Set false whenever a new hand comes in or the list becomes empty.
     */
    val hasRead = MutableLiveData<Boolean>()
    val enableSpeakerMode = MutableLiveData<Boolean>()
    val showTeacherMenu = MutableLiveData<Unit>()
    val showStudentMenu = MutableLiveData<Unit>()
    val showSpeakApplyCanceled = MutableLiveData<Unit>()
    val showAutoSpeak = MutableLiveData<Unit>()
    /**
     * Carries the invite value of the teacher's invitation as received.
     */
    val showSpeakInviteDlg = MutableLiveData<Int>()
    val setAudition = MutableLiveData<Unit>()
    val showVideoStatus = MutableLiveData<Boolean>()
    val showAudioStatus = MutableLiveData<Boolean>()
    val showForceSpeakDenyByServer = MutableLiveData<Unit>()
    val showSpeakClosedByServer = MutableLiveData<Unit>()
    val showSpeakApplyAgreed = MutableLiveData<Unit>()
    val showSpeakApplyDisagreed = MutableLiveData<Unit>()
    val showForceSpeak = MutableLiveData<Unit>()
    val showSpeakClosedByTeacher = MutableLiveData<Unit>()
    val showSpeakApplyCountDown = MutableLiveData<CountDown>()
    /**
     * Carries the string resource of the message to show.
     */
    val showForceSpeakDlg = MutableLiveData<Int>()

    private var countDownDisposable: Disposable? = null

    private val liveRoom get() = routerViewModel.liveRoom

    /**
     * A null status counts as none, so a router that has not set it yet behaves as off stage.
     */
    private val speakApplyStatus: Int get() = routerViewModel.speakApplyStatus.value ?: SPEAK_APPLY_NONE

    override fun subscribe() {
        val speakQueueVM = liveRoom.speakQueueVM
        // This branch returns early, so none of the student handlers below are set up for teachers
        // or assistants.
        if (liveRoom.isTeacherOrAssistant || liveRoom.isGroupTeacherOrAssistant) {
            showTeacherMenu.value = Unit
            enableSpeakerMode.value = true
            compositeDisposable.add(speakQueueVM.observableOfSpeakApply
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { media ->
                    handsUpList.value = handsUpList.value.orEmpty().filter { it.user.userId != media.user.userId } + media
                    hasRead.value = false
                })
            compositeDisposable.add(speakQueueVM.observableOfSpeakApplyDeny
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { media -> removeHandsUp(media.user.userId) })
            compositeDisposable.add(speakQueueVM.observableOfSpeakResponse
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { response -> removeHandsUp(response.user.userId) })
            return
        }
        if (liveRoom.isAudition) {
            setAudition.value = Unit
        } else {
            showStudentMenu.value = Unit
        }
        enableSpeakerMode.value = false
        val me = liveRoom.currentUser.userId
        // The teacher answers this user's request.
        compositeDisposable.add(speakQueueVM.observableOfSpeakResponse
            .filter { it.user.userId == me }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response ->
                stopCountDown()
                // Any answer stops the countdown first. On agreement the user goes on stage with
                // camera and microphone; on refusal the status returns to none.
                if (response.isApplyAgreed) {
                    routerViewModel.speakApplyStatus.value = SPEAK_APPLY_SPEAKING
                    enableSpeakerMode.value = true
                    showSpeakApplyAgreed.value = Unit
                    // the answer names no media: an agreed hand goes on stage with camera and mic
                    attachMedia(true, true)
                } else {
                    routerViewModel.speakApplyStatus.value = SPEAK_APPLY_NONE
                    showSpeakApplyDisagreed.value = Unit
                }
            })
        // The teacher puts this user on stage or takes them off.
        compositeDisposable.add(speakQueueVM.observableOfMediaControl
            .filter { it.user.userId == me }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { control ->
                if (control.isAudioOn || control.isVideoOn) {
                    // If the user is already speaking, only the media change below applies.
                    // Otherwise the teacher has put the user on stage, so a pending request's
                    // countdown stops and the forced-speak notices go out.
                    if (speakApplyStatus != SPEAK_APPLY_SPEAKING) {
                        stopCountDown()
                        routerViewModel.speakApplyStatus.value = SPEAK_APPLY_SPEAKING
                        enableSpeakerMode.value = true
                        showForceSpeak.value = Unit
                        showForceSpeakDlg.value = R.string.live_force_speak
                    }
                    // Example: video off with audio on detaches the camera if attached, attaches
                    // the microphone and keeps publishing.
                    attachMedia(control.isVideoOn, control.isAudioOn)
                } else if (speakApplyStatus == SPEAK_APPLY_SPEAKING) {
                    // Both off while on stage takes the user off. Both off while not on stage
                    // changes nothing.
                    leaveStage()
                    showSpeakClosedByTeacher.value = Unit
                }
            })
        // The server refuses this user's stream.
        compositeDisposable.add(speakQueueVM.observableOfMediaDeny
            .filter { it.user?.userId == me }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Read before leaveStage, which resets the status to none. A user on stage is told
                // the server closed their speaking; anyone else is told forced speaking was
                // refused.
                val wasForced = speakApplyStatus == SPEAK_APPLY_SPEAKING
                leaveStage()
                if (wasForced) showSpeakClosedByServer.value = Unit else showForceSpeakDenyByServer.value = Unit
            })
        // The teacher invites this user on stage, or takes the invitation back.
        compositeDisposable.add(speakQueueVM.observableOfSpeakInvite
            .filter { it.to == me }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showSpeakInviteDlg.value = it.invite })
    }

    private fun removeHandsUp(userId: String) {
        // Removes every entry of that user; an id not in the list leaves it unchanged.
        handsUpList.value = handsUpList.value.orEmpty().filter { it.user.userId != userId }
        if (handsUpList.value.isNullOrEmpty()) hasRead.value = false
    }

    /**
     * The student's speak button: asks to speak, takes the request back, or leaves the stage.
     */
    fun speakApply() {
        val speakQueueVM = liveRoom.speakQueueVM
        when (speakApplyStatus) {
            SPEAK_APPLY_NONE -> {
                val error = speakQueueVM.requestSpeakApply()
                // A refused request shows the error and leaves the status at none, with no
                // countdown started.
                if (error != null) {
                    routerViewModel.showToast(error.message)
                    return
                }
                routerViewModel.speakApplyStatus.value = SPEAK_APPLY_APPLYING
                startCountDown()
            }
            SPEAK_APPLY_APPLYING -> {
                speakQueueVM.cancelSpeakApply()
                stopCountDown()
                routerViewModel.speakApplyStatus.value = SPEAK_APPLY_NONE
                showSpeakApplyCanceled.value = Unit
            }
            else -> {
                leaveStage()
                showSpeakClosedByTeacher.value = Unit
            }
        }
    }

    /**
     * A waiting request lapses after SPEAK_APPLY_TIME seconds.
     */
    private fun startCountDown() {
        stopCountDown()
        // This first value shows the full time before any tick arrives.
        showSpeakApplyCountDown.value = CountDown(SPEAK_APPLY_TIME, SPEAK_APPLY_TIME)
        // Ticks 0 to 29 come one second apart, and left = 30 - tick - 1, so the display reads 29
        // down to 0. At tick 29, thirty seconds in, a request that is still waiting is cancelled.
        // If the teacher has answered by then, the status check leaves it alone.
        countDownDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .take(SPEAK_APPLY_TIME.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tick ->
                val left = SPEAK_APPLY_TIME - tick.toInt() - 1
                showSpeakApplyCountDown.value = CountDown(left, SPEAK_APPLY_TIME)
                if (left <= 0 && speakApplyStatus == SPEAK_APPLY_APPLYING) {
                    liveRoom.speakQueueVM.cancelSpeakApply()
                    routerViewModel.speakApplyStatus.value = SPEAK_APPLY_NONE
                    showSpeakApplyCanceled.value = Unit
                }
            }, { it.printStackTrace() })
        // Also held in the composite, so clearing the view model stops the countdown.
        compositeDisposable.add(countDownDisposable!!)
    }

    private fun stopCountDown() {
        countDownDisposable?.let {
            it.dispose()
            // The field is nulled afterwards, so a second call does nothing.
            compositeDisposable.remove(it)
        }
        countDownDisposable = null
    }

    /**
     * Brings the recorder to the requested camera and microphone state and publishes if not yet
     * publishing. It then reports the recorder's actual state, not the request.
     */
    private fun attachMedia(video: Boolean, audio: Boolean) {
        val recorder = liveRoom.recorder
        if (video && !recorder.isVideoAttached) recorder.attachVideo()
        if (!video && recorder.isVideoAttached) recorder.detachVideo()
        if (audio && !recorder.isAudioAttached) recorder.attachAudio()
        if (!audio && recorder.isAudioAttached) recorder.detachAudio()
        if (!recorder.isPublishing) recorder.publish()
        showVideoStatus.value = recorder.isVideoAttached
        showAudioStatus.value = recorder.isAudioAttached
    }

    private fun leaveStage() {
        stopCountDown()
        val recorder = liveRoom.recorder
        // Stops publishing without detaching the camera or microphone.
        if (recorder.isPublishing) recorder.stopPublishing()
        routerViewModel.speakApplyStatus.value = SPEAK_APPLY_NONE
        enableSpeakerMode.value = false
    }

    /**
     * The answer to the teacher's invitation: 1 accepts and goes on stage, 0 declines.
     */
    fun onSpeakInvite(accept: Int) {
        // The answer is sent for any value. Only 1 accepts; every other value is sent as a decline
        // and changes nothing locally.
        liveRoom.speakQueueVM.sendSpeakInviteRes(accept == 1)
        if (accept == 1) {
            stopCountDown()
            routerViewModel.speakApplyStatus.value = SPEAK_APPLY_SPEAKING
            enableSpeakerMode.value = true
            attachMedia(true, true)
        }
    }

    /**
     * Toggles the camera. Only attaching starts publishing; detaching leaves the stream running.
     */
    fun changeVideo() {
        val recorder = liveRoom.recorder
        if (recorder.isVideoAttached) {
            recorder.detachVideo()
            showVideoStatus.value = false
        } else {
            recorder.attachVideo()
            if (!recorder.isPublishing) recorder.publish()
            showVideoStatus.value = true
        }
    }

    /**
     * The same toggle for the microphone: only attaching starts publishing.
     */
    fun changeAudio() {
        val recorder = liveRoom.recorder
        if (recorder.isAudioAttached) {
            recorder.detachAudio()
            showAudioStatus.value = false
        } else {
            recorder.attachAudio()
            if (!recorder.isPublishing) recorder.publish()
            showAudioStatus.value = true
        }
    }

    companion object {
        /** Seconds a speak request waits for the teacher. */
        const val SPEAK_APPLY_TIME = 30
    }
}
