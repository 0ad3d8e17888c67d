package com.baijiayun.videoplayer

import java.util.AbstractCollection

/**
 * A base class for collections whose size is supplied by subclasses.
 *
 * @param E the type of elements contained in the collection.
 */
@SinceKotlin("1.1")
public abstract class SizedCollection<E> : AbstractCollection<E>() {
    /**
     * Size of the collection
     */
    abstract override val size: Int

    /**
     * Subclasses must implement add, since AbstractCollection's default add throws
     * UnsupportedOperationException.
     */
    abstract override fun add(element: E): Boolean
}
