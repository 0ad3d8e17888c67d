/*
 * When invoked, sets the router's discussion action flag to false.
 */
package com.baijiayun.liveuiee

internal class DiscussionFragmentAction(private val activity: LiveEERoomActivity) : () -> Unit {
    override fun invoke() {
        activity.routerViewModel.action2Discussion.value = false
    }
}
