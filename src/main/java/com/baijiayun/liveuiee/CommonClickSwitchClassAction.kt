/*
 * When invoked with no argument, asks the live room to switch class.
 */
package com.baijiayun.liveuiee

internal class CommonClickSwitchClassAction(private val activity: LiveEERoomActivity) : () -> Unit {
    override fun invoke() {
        activity.routerViewModel.liveRoom.requestSwitchClass()
    }
}
