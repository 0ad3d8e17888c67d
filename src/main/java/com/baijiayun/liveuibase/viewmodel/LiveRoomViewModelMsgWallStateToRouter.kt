/*
 * Callback that stores each received message model in the router's actionMsgWallState value,
 * overwriting the earlier one.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPMessageModel

internal class LiveRoomViewModelMsgWallStateToRouter(private val routerViewModel: RouterViewModel):(LPMessageModel) -> Unit {
    override fun invoke(it: LPMessageModel) {
        routerViewModel.actionMsgWallState.value = it
    }
}
