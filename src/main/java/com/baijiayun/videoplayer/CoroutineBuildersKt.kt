/*
 * Coroutine builders and a context-switching helper. asyncCoroutine and launchCoroutine merge the
 * extra context into the scope. They pick a lazy or an already active coroutine object based on
 * start, then start it with itself as both receiver and completion. withCoroutineContext chooses
 * one of three paths depending on whether the context or its dispatcher changed.
 */
package com.baijiayun.videoplayer

const val STATE_INITIAL = 0
const val STATE_WAITING = 1
const val STATE_DONE = 2

/**
 * 在此作用域中启动协程，并以 [Deferred] 返回其结果；[start] 为惰性时推迟启动。
 *
 * @param context      与作用域上下文合并的额外上下文；默认 [EmptyCoroutineContext]。
 * @param start        协程启动方式；默认 [CoroutineStart.DEFAULT]。
 * @param block        协程代码。
 */
public fun<T> CoroutineScope.asyncCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    val newContext = newCoroutineContext(context)
    // A lazy coroutine holds the block and runs it only when started or awaited.
    val coroutine = if (start.isLazy)
        LazyDeferredCoroutine(newContext, block) else
        DeferredCoroutine<T>(newContext, active = true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * 在此作用域中启动不返回结果的协程，并返回其 [Job]；[start] 为惰性时推迟启动。
 *
 * @param context      与作用域上下文合并的额外上下文；默认 [EmptyCoroutineContext]。
 * @param start        协程启动方式；默认 [CoroutineStart.DEFAULT]。
 * @param block        协程代码。
 */
public fun CoroutineScope.launchCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val newContext = newCoroutineContext(context)
    val coroutine = if (start.isLazy)
        LazyStandaloneCoroutine(newContext, block) else
        StandaloneCoroutine(newContext, active = true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * 在合并了 [context] 的上下文中执行 [block] 并返回其结果；
 * 调度器不同时会切换到新的调度器执行。
 */
public suspend fun <T> withCoroutineContext(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T =
    suspendCoroutineUninterceptedOrReturn sc@ { uCont ->
        val oldContext = uCont.context
        val newContext = oldContext.newCoroutineContext(context)
        // Throws CancellationException at once if the merged context's job is already cancelled.
        newContext.ensureActive()
        // 上下文未变：直接在当前协程中执行
        if (newContext === oldContext) {
            val coroutine = ScopeCoroutine<T>(newContext, uCont)
            return@sc coroutine.startUndispatchedOrReturn(coroutine, block)
        }

        // 调度器相同：切换上下文但不重新调度
        if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            val coroutine = UndispatchedCoroutine(newContext, uCont)
            // Installs the new context's thread-context elements; the finally block restores them
            // whether the block returns, suspends or throws.
            val savedState = updateContextState(newContext, null)
            try {
                // 立即执行该 block
                return@sc coroutine.startUndispatchedOrReturn(coroutine, block)
            } finally {
                restoreContextState(newContext, savedState)
            }
        }
        // 否则，创建调度协程
        val coroutine = DispatchedCoroutine(newContext, uCont)
        // Different dispatcher: the block is dispatched, and getResult either returns the value or
        // signals suspension until it completes.
        block.startCoroutineCancellable(coroutine, coroutine)
        coroutine.getResult()
    }


/**
 * 以此调度器作为上下文调用 [withCoroutineContext] 执行 [block]。
 */
public suspend inline fun <T> CoroutineDispatcher.runBlockWithCoroutine(
    noinline block: suspend CoroutineScope.() -> T
): T = withCoroutineContext(this, block)
