/*
 * Declares an iterator over channel elements with a suspending hasNext and a plain next. The
 * hidden nextSuspended, exported under the JVM name next, combines the two and throws
 * ClosedReceiveChannelException when hasNext returns false.
 */
package com.baijiayun.videoplayer

import kotlinx.coroutines.channels.ClosedReceiveChannelException

interface ChannelIterator<out E> {

  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.3.0, binary compatibility with versions <= 1.2.x")
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("next")
  suspend fun nextSuspended(): @UnsafeVariance E {
    return if (hasNext()) next() else throw ClosedReceiveChannelException("Channel was closed")
  }

  suspend operator fun hasNext(): Boolean
  operator fun next(): @UnsafeVariance E
}
