/*
 * Pairs a Throwable with a coroutine context and forwards fold, get, minusKey and plus to that
 * original context, so lookups behave as before. The results of minusKey and plus are built from
 * the original context alone, so they no longer carry the exception.
 */
package com.baijiayun.videoplayer

import kotlin.coroutines.CoroutineContext

class ExceptionContext(@JvmField val exception: Throwable, private val originalContext: CoroutineContext) : CoroutineContext {

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return originalContext.fold(initial, operation)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return originalContext[key]
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return originalContext.minusKey(key)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return originalContext.plus(context)
    }
}
