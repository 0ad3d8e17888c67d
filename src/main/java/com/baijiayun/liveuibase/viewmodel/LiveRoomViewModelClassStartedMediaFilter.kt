/*
 * Media filter that ignores the model itself and passes only while the live room reports class
 * started.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.imodels.IMediaModel

internal class LiveRoomViewModelClassStartedMediaFilter(private val routerViewModel: RouterViewModel):(IMediaModel) -> Boolean {
    override fun invoke(it: IMediaModel): Boolean = (routerViewModel.liveRoom.isClassStarted)
}
