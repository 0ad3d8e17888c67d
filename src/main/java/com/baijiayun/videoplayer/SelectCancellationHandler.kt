/*
 * On cancellation, starts block with the select's continuation, but only when the select instance
 * is already cancelled.
 */
package com.baijiayun.videoplayer

import kotlin.coroutines.Continuation

internal class SelectCancellationHandler<R>(
    val select: SelectInstance<R>,
    val block: Function1<Continuation<R>, Any?>
) : CancelHandler() {
    override fun onCancellation(cause: Throwable?) {
        if (select.isCancelled) {
            startCancellable(block, select.continuation)
        }
    }
}
