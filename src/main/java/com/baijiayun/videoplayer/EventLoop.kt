/*
 * Creates an event loop bound to the current thread and returns the current loop's next-event
 * delay, or Long.MAX_VALUE when there is none.
 */
package com.baijiayun.videoplayer

fun createEventLoop(): EventLoop = ThreadEventLoop(Thread.currentThread())

public inline fun runAction(action: () -> Unit) = action()

@InternalCoroutinesApi
public inline fun processNextEventDelay(): Long {
    val currentEventLoop = EventLoopHolder.current()
    return currentEventLoop?.processNextEvent() ?: Long.MAX_VALUE
}
