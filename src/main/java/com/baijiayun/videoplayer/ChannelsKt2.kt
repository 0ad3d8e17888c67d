/*
 * Offers blocking sends for a SendChannel. Each one first tries the non-suspending trySend, and
 * only if that fails does it block the calling thread in runBlocking until a suspending send
 * finishes.
 */
package com.baijiayun.videoplayer

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.runBlocking

/**
 * Level ERROR makes every call site fail to compile and points callers to trySendBlocking.
 */
@Deprecated(
    message = "Deprecated in the favour of 'trySendBlocking'. " +
        "Consider handling the result of 'trySendBlocking' explicitly and rethrow exception if necessary",
    replaceWith = ReplaceWith("trySendBlocking(element)"),
    level = DeprecationLevel.ERROR
)
@Throws(InterruptedException::class)
public fun <E> SendChannel<E>.sendBlocking(element: E) {
    // fast path
    if (trySend(element).isSuccess) return
    // slow path
    runBlocking {
        send(element)
    }
}

@OptIn(InternalCoroutinesApi::class)
@Throws(InterruptedException::class)
fun <E> SendChannel<E>.trySendBlocking2(element: E): ChannelResult<Unit> {
    // fast path
    trySend(element).onSuccess { return ChannelResult.success(Unit) }
    // slow path
    return runBlocking {
        // If send throws, for example on a closed channel, the exception is caught here and
        // returned as a closed result.
        val result = runCatching { send(element) }
        if (result.isSuccess) ChannelResult.success(Unit) else ChannelResult.closed(result.exceptionOrNull())
    }
}
