/*
 * When invoked, sets the fragment's router action2Discussion value to true.
 */
package com.baijiayun.liveuibase.chat

internal class ChatPadFloatingAdapterAction(private val fragment: ChatPadFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.routerViewModel.action2Discussion.value = true
    }
}
