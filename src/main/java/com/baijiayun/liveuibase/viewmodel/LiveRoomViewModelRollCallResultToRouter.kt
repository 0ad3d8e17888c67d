/*
 * Callback that stores each received roll-call result model in the router's actionRollCallResult
 * value, overwriting the earlier one.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPRoomRollCallResultModel

internal class LiveRoomViewModelRollCallResultToRouter(private val routerViewModel: RouterViewModel):(LPRoomRollCallResultModel) -> Unit {
    override fun invoke(it: LPRoomRollCallResultModel) {
        routerViewModel.actionRollCallResult.value = it
    }
}
