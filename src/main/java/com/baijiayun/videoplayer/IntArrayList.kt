package com.baijiayun.videoplayer

/** Specialization of [GrowableBuffer] for `int` values  */
class IntArrayList(size: Int) : GrowableBuffer<IntArray>(size) {
    private val buffer = IntArray(size)

    override fun IntArray.sizeOf(): Int {
        return size
    }

    fun push(value: Int) {
        val size = size()
        ensureCapacity(size + 1)
        buffer[size] = value
    }

    fun toArray(): IntArray {
        // Result is sized to capacity(), not size().
        return copyTo(buffer, IntArray(capacity()))
    }
}
