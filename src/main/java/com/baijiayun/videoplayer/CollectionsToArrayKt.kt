/*
 * Copies a collection into an array by iterating it rather than trusting its size alone: the
 * shared loop allocates from the reported size, grows when more elements turn up, and trims when
 * fewer do. The two public functions are both named toArray for Java callers, and each only
 * supplies the empty, allocate and trim steps.
 */
package com.baijiayun.videoplayer

import java.lang.reflect.Array as ReflectArray

@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)

const val MAX_ARRAY_SIZE = Int.MAX_VALUE - 2

private inline fun Collection<*>.toArrayWithFactories(
    empty: () -> Array<Any?>,
    alloc: (size: Int) -> Array<Any?>,
    trim: (array: Array<Any?>, size: Int) -> Array<Any?>
): Array<Any?> {
    val size = this.size
    if (size == 0) return empty()
    val iterator = this.iterator()
    if (!iterator.hasNext()) return empty()
    var result = alloc(size)
    var i = 0
    while (true) {
        result[i] = iterator.next()
        // Example: a reported size of 2 but four elements gives capacities 2, 3 and 5, then a trim
        // to 4.
        if (i + 1 >= result.size) {
            if (!iterator.hasNext()) return result
            // Grow by about half, capped at MAX_ARRAY_SIZE
            val newSize = (i + 1) * 3 + 1 ushr 1
            // When the grown length is not larger than the current one, capacity jumps to
            // MAX_ARRAY_SIZE, or OutOfMemoryError is thrown if the array is already that long.
            val capacity = if (newSize > i + 1) newSize else if (i + 1 >= MAX_ARRAY_SIZE) throw OutOfMemoryError() else MAX_ARRAY_SIZE
            result = result.copyOf(capacity)
        } else {
            if (!iterator.hasNext()) {
                return trim(result, i + 1)
            }
        }
        i++
    }
}

@JvmName("toArray")
fun collectionToArray(collection: Collection<*>): Array<Any?> {
    return collection.toArrayWithFactories(
        empty = { EMPTY_ARRAY },
        alloc = { size: Int -> arrayOfNulls<Any?>(size) },
        trim = { array: Array<Any?>, newSize: Int -> array.copyOf(newSize) }
    )
}

@JvmName("toArray")
@Suppress("UNCHECKED_CAST")
fun collectionToArray(collection: Collection<*>, a: Array<Any?>?): Array<Any?> {
    if (a == null) throw NullPointerException()
    return collection.toArrayWithFactories(
        empty = {
            if (a.size > 0) a[0] = null
            a
        },
        // Reuse the given array when it is large enough
        alloc = { size: Int ->
            if (size <= a.size) a
            else ReflectArray.newInstance(a.javaClass.componentType, size) as Array<Any?>
        },
        trim = { array: Array<Any?>, size: Int ->
            if (array === a) {
                // The caller's array had room to spare, so null marks the slot after the last
                // element.
                a[size] = null
                a
            } else array.copyOf(size)
        }
    )
}
