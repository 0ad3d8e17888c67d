/*
 * Predicate for resource-active events that ignores the event and passes only when the current
 * user's type is Student.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.roomresponse.LPResActiveModel

internal class LiveRoomViewModelResActiveForStudentFilter(private val routerViewModel: RouterViewModel):(LPResActiveModel) -> Boolean {
    override fun invoke(it: LPResActiveModel): Boolean = (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student)
}
