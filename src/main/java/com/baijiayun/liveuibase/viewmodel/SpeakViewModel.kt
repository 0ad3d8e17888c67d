package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveuibase.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import com.baijiayun.liveuibase.base.LiveRoomActivity.Companion.SPEAK_APPLY_NONE

/**
 * The speak list's streams: the speakers on when the list starts and each speaker's audio/video
 * change (the ones the room view model doesn't pass on already), and what the room says about
 * the current user's own speaking (the hand taken, the teacher turning the user's camera or
 * microphone on or off), turned into the router's actions.
 */
class SpeakViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    override fun subscribe() {
        val liveRoom = routerViewModel.liveRoom
        val speakQueueVM = liveRoom.speakQueueVM
        val me = liveRoom.currentUser.userId
        compositeDisposable.add(speakQueueVM.observableOfActiveUsers.observeOn(AndroidSchedulers.mainThread()).subscribe { list ->
            list.filter { it.user?.userId != me }.forEach { routerViewModel.notifyRemotePlayableChanged.value = it }
        })
        compositeDisposable.add(speakQueueVM.observableOfMediaPublish
            .filter { it.user?.userId != me && !passedByRoomViewModel(it) }
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                routerViewModel.notifyRemotePlayableChanged.value = it
            })
        compositeDisposable.add(speakQueueVM.observableOfSpeakResponse
            .filter { it.user?.userId == me && it.speakState == 0 }
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                routerViewModel.actionAttachLocalAVideo.value = true
            })
        compositeDisposable.add(speakQueueVM.observableOfMediaControl
            .filter { it.user?.userId == me }
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (!it.audioOn && !it.videoOn) {
                    routerViewModel.actionAttachLocalAVideo.value = false
                    routerViewModel.speakApplyStatus.value = SPEAK_APPLY_NONE
                } else {
                    routerViewModel.actionAttachLocalVideoAndAudio.value = Pair(it.videoOn, it.audioOn)
                }
            })
    }

    /** What LiveRoomViewModel passes to notifyRemotePlayableChanged itself. */
    private fun passedByRoomViewModel(media: IMediaModel): Boolean {
        val liveRoom = routerViewModel.liveRoom
        return liveRoom.isClassStarted || (!liveRoom.isTeacherOrAssistant && media.user?.type == LPConstants.LPUserType.Teacher)
    }
}
