/*
 * Channel whose buffer checks all report true, full and empty alike; subclasses cannot override
 * them.
 */
package com.baijiayun.videoplayer

open class AlwaysFullBuffer<E>(onUndeliveredElement: ((E) -> Unit)?) : ChannelBase<E>(onUndeliveredElement) {
    final override fun isBufferAlwaysFull() = true
    final override fun isBufferFull() = true
    final override fun isBufferEmpty() = true
    final override fun isBufferAlwaysEmpty() = true
}
