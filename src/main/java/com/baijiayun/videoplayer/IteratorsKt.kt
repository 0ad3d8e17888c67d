/*
 * Iterator extensions: forEach drains the iterator through a callback, withIndex wraps it in
 * IndexingIterator, asIterator returns it unchanged.
 */
package com.baijiayun.videoplayer

public inline fun <T> Iterator<T>.forEach(operation: (T) -> Unit): Unit {
    while (hasNext()) operation(next())
}

public fun <T> Iterator<T>.withIndex(): Iterator<IndexedValue<T>> = IndexingIterator(this)

public fun <T> Iterator<T>.asIterator(): Iterator<T> = this
