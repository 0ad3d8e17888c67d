/*
 * Implements hz0 through Kotlin interface delegation, so each hz0 member not overridden here runs
 * on _channel, while cancel, d and c all route a cause into h0, which passes one converted
 * exception to both _channel.d and e0.
 */
package com.baijiayun.videoplayer

import java.util.concurrent.CancellationException

// Coroutine that forwards all channel operations to the wrapped channel.
internal open class DelegatingChannel<E>(
    parentContext: kn1,
    val _channel: hz0<E>,
    initParentJob: Boolean,
    active: Boolean
) : g3<Unit>(parentContext, initParentJob, active),
    hz0<E> by _channel {

    val channel: hz0<E> get() = this

    override fun cancel() {
        h0(ng3(yg3.O(this), null, this))
    }

    final override fun d(cause: CancellationException?) {
        // A repeat call after cancellation returns here without a second h0.
        if (isCancelled) return
        h0(cause ?: ng3(yg3.O(this), null, this))
    }

    @Deprecated(
        "Since 1.2.0, binary compatibility with versions <= 1.1.x",
        level = DeprecationLevel.HIDDEN
    )
    final override fun c(cause: Throwable?): Boolean {
        h0(ng3(yg3.O(this), null, this))
        return true
    }


    override fun h0(cause: Throwable) {
        val exception = yg3.p1(this, cause, null, 1, null)
        _channel.d(exception)
        e0(exception)
    }
}
