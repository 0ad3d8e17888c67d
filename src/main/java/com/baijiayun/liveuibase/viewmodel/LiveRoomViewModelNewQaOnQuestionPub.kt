/*
 * Raises the router's new-question flags for a question-publish event by user role: admins on
 * every event, others only for published questions or questions they own.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPQuestionPubModel
import com.baijiayun.liveuibase.toolbox.questionanswer.QuestionStatus
import com.baijiayun.liveuibase.utils.isAdmin

internal class LiveRoomViewModelNewQaOnQuestionPub(private val routerViewModel: RouterViewModel, private val liveRoomViewModel:LiveRoomViewModel):(LPQuestionPubModel) -> Unit {
    override fun invoke(it: LPQuestionPubModel) {
        if (routerViewModel.liveRoom.isAdmin()) {
            liveRoomViewModel.routerViewModel.hasNewQa.value = true
        } else {
            //学生
            if ((it.status and QuestionStatus.QuestionPublished.status) != 0) {
                liveRoomViewModel.routerViewModel.hasNewQaPublished.value = true
                liveRoomViewModel.routerViewModel.hasNewQa.value = true
            } else if (it.owner == routerViewModel.liveRoom.currentUser.number) {
                liveRoomViewModel.routerViewModel.hasNewQa.value = true
            }
        }
    }
}
