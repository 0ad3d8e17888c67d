/*
 * Builds a CancellationException with both a message and a cause, and attaches one throwable as
 * suppressed to another.
 */
package com.baijiayun.videoplayer

import java.util.concurrent.CancellationException

public fun createCancellationException(message: String?, cause: Throwable?): CancellationException = CancellationException(message).also {
        it.initCause(cause)
}

public fun addSuppressed(e: Throwable, other: Throwable) {
    e.addSuppressed(other)
}
