/*
 * Appends longs at the inherited position into an array sized once at construction; toLongArray
 * copies size() of them into a new array.
 */
package com.baijiayun.videoplayer

/**
 * A fixed-capacity buffer of longs.
 */
class LongArrayBuffer(
    initialCapacity: Int
) : GrowableArray<LongArray>(initialCapacity) {
    @JvmField
    val buffer = LongArray(initialCapacity)

    override fun LongArray.arraySize() = size

    fun add(value: Long) {
        val index = position
        position = index + 1
        buffer[index] = value
    }

    fun toLongArray() = toArray(buffer, LongArray(size()))
}
