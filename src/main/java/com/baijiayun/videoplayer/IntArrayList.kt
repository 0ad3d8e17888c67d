package com.baijiayun.videoplayer

/** Specialization of [GrowableBuffer] for `int` values  */
class IntArrayList(size: Int) : GrowableBuffer<IntArray>(size) {
    private var buffer = IntArray(size)

    override fun IntArray.sizeOf(): Int {
        return size
    }

    fun push(value: Int) {
        val size = size()
        ensureCapacity(size + 1)
        if (size == buffer.size) buffer = buffer.copyOf(size * 2 + 1)
        buffer[size] = value
        position = size + 1
    }

    fun toArray(): IntArray {
        // Result is sized to size(), the values pushed, not to the buffer's capacity.
        return copyTo(buffer, IntArray(size()))
    }
}
