package com.baijiayun.videoplayer

import java.util.RandomAccess

/**
 * An implementation of [List] interface, that allows to work with a subrange of another list.
 */
internal class SubList<E> : ListBase<E>, RandomAccess {
    private val list: List<E>
    private var offset = 0
    override var size = 0
        private set

    /**
     * Creates a subrange of the given [list].
     */
    constructor(list: List<E>) : super() {
        this.list = list
    }

    /**
     * Sets the range specified by [fromIndex] and [toIndex].
     */
    fun setRange(fromIndex: Int, toIndex: Int) {
        // Checked before assigning, so a rejected range leaves the previous window unchanged. For
        // example, setRange(2, 5) gives offset 2 and size 3.
        checkRangeIndexes(fromIndex, toIndex, list.size)
        offset = fromIndex
        size = toIndex - fromIndex
    }

    override operator fun get(index: Int): E {
        // Bounded by the window size, not the backing list, so get(0) reads list[offset].
        checkElementIndex(index, size)
        return list[offset + index]
    }
}
