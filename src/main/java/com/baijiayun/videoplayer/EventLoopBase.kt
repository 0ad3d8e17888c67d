/*
 * Abstract hooks an event loop implementation supplies: clocks, thread parking, unparking and
 * registration, shutdown, and task wrapping.
 */
package com.baijiayun.videoplayer

abstract class EventLoopBase {
    abstract fun nanoTime(): Long
    abstract fun eventTime(): Long
    abstract fun parkNanos(blocker: Any, nanos: Long)
    abstract fun unparkAll()
    abstract fun registerThread()
    abstract fun unregisterThread()
    abstract fun unpark(thread: Thread)
    abstract fun shutdown()
    abstract fun wrapTask(block: Runnable): Runnable
}
