/*
 * Declares what a select participant exposes: its completion callback and selection state,
 * cancellation handlers, resumption with an exception, and atomic try-select operations.
 */
package com.baijiayun.videoplayer

internal interface SelectInstance<in R> {
    val completion: CompletionCallback<R>
    val isSelected: Boolean
    fun invokeOnCancellation(handler: CancelHandler)
    fun resumeSelectWithException(exception: Throwable)
    fun trySelect(): Boolean
    fun performAtomicTrySelect(otherOp: LinkedNode.PrepareOperation?): Any?
    fun performAtomicIfNotSelected(desc: AtomicDescriptor): Any?
}
