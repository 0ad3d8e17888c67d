package com.baijiayun.liveuibase.handsuplist

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The students whose hands are up, as the room's speak queue holds them: a hand raised, lowered,
 * refused or answered changes the list; agree and disagree answer a student and take them off.
 */
class HandsUpViewModel(private val liveRoom: LiveRoom) : BaseViewModel() {

    val handsupList = MutableLiveData<List<IUserModel>>()

    override fun subscribe() {
        refresh(null)
        val speakQueueVM = liveRoom.speakQueueVM
        compositeDisposable.add(Observable.merge(speakQueueVM.observableOfSpeakApply.map { "" },
            speakQueueVM.observableOfSpeakApplyDeny.map { "" },
            speakQueueVM.observableOfSpeakApplyResResult.map { "" })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refresh(null) })
    }

    fun agree(userId: String) {
        liveRoom.speakQueueVM.agreeSpeakApply(userId)
        refresh(userId)
    }

    fun disagree(userId: String) {
        liveRoom.speakQueueVM.disagreeSpeakApply(userId)
        refresh(userId)
    }

    /** The queue's applicants, less the one just answered (the queue drops them when the server confirms). */
    private fun refresh(answeredUserId: String?) {
        handsupList.value = liveRoom.speakQueueVM.applyList.mapNotNull { it.user }
            .filter { it.userId != answeredUserId }
    }
}
