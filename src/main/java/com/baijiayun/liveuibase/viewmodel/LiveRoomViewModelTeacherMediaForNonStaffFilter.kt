/*
 * Media predicate that passes only when the live room's isTeacherOrAssistant check is false and
 * the media's user has type Teacher.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMediaModel

internal class LiveRoomViewModelTeacherMediaForNonStaffFilter(private val routerViewModel: RouterViewModel):(IMediaModel) -> Boolean {
    override fun invoke(it: IMediaModel): Boolean = !(routerViewModel.liveRoom.isTeacherOrAssistant()) && it.user.type == LPConstants.LPUserType.Teacher
}
