/*
 * Predicate for component-destroy events that ignores the event's contents and passes only when
 * the current user's type is Teacher or Assistant.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPComponentDestroyModel

internal class LiveRoomViewModelComponentDestroyForStaffFilter(private val routerViewModel: RouterViewModel):(LPComponentDestroyModel) -> Boolean {
    override fun invoke(it: LPComponentDestroyModel): Boolean = (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher ||
            routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Assistant)
}
