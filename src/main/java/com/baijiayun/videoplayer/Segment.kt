package com.baijiayun.videoplayer

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * A segment of a concurrent linked list. It is removed once all its slots are cleaned
 * and no pointers refer to it, unless it is the tail.
 */
internal abstract class Segment<S : Segment<S>>(
    /**
     * The id of this segment.
     */
    val id: Long,
    prev: S?,
    pointers: Int // initial number of pointers to this segment
) : Node<S>(prev) {
    /**
     * The lower 16 bits count the cleaned slots,
     * the bits from 16 upwards count the pointers to this segment.
     */
    @Volatile
    private var cleanedAndPointers: Int = pointers shl 16

    private companion object {
        // resolved by the field name
        val cleanedAndPointersUpdater: AtomicIntegerFieldUpdater<Segment<*>> =
            AtomicIntegerFieldUpdater.newUpdater(Segment::class.java, "cleanedAndPointers")
    }

    /**
     * Increments the number of pointers to this segment unless it is [removed][isRemoved];
     * returns `false` if it is removed.
     */
    fun tryIncPointers(): Boolean {
        // Each pointer adds 65536 (1 shl 16), keeping the pointer count above the cleaned-slot
        // bits. maxSlots must stay below 65536.
        while (true) { // CAS loop
            // Read the current state
            val cur = cleanedAndPointers
            // Is it removed?
            if (cur == maxSlots && !isTail)
                return false
            // Try to increment pointers
            if (cleanedAndPointersUpdater.compareAndSet(this, cur, cur + 65536))
                return true
        }
    }

    override val isRemoved: Boolean
        get() = cleanedAndPointers == maxSlots && !isTail

    // Decrements the number of pointers; returns true if the segment is removed afterwards.
    fun decPointers(): Boolean {
        // Once the last pointer is dropped, the value falls back to the cleaned count alone. It
        // equals maxSlots only if all slots are cleaned.
        val update = cleanedAndPointersUpdater.addAndGet(this, -65536)
        return update == maxSlots && !isTail
    }

    /**
     * The number of slots in this segment.
     */
    abstract val maxSlots: Int

    /**
     * Invoked when a slot is cleaned; removes the segment once all its slots
     * are cleaned and no pointers remain.
     */
    fun onSlotCleaned() {
        // With maxSlots 32 and no pointers, the 32nd clean gives 32 and removes the segment. With
        // one pointer the value is 65568, and removal is left to the decPointers result.
        if (cleanedAndPointersUpdater.incrementAndGet(this) == maxSlots && !isTail) {
            remove()
        }
    }
}
