/*
 * Disposes the held handle whenever c or invoke runs, ignoring the cause.
 */
package com.baijiayun.videoplayer

internal class DisposeOnCancelHandler(private val handle: p12) : qx0() {
    override fun c(cause: Throwable?) {
        handle.dispose()
    }

    override fun invoke(cause: Throwable?) {
        c(cause)
    }

    override fun toString(): String = "DisposeOnCancel[$handle]"
}
