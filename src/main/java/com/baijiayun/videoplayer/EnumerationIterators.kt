package com.baijiayun.videoplayer

import java.util.Enumeration

/**
 * Creates a read-only [Iterator] over the elements of this [Enumeration].
 */
fun <T> Enumeration<T>.iterator(): Iterator<T> = object : Iterator<T> {

  override fun hasNext(): Boolean = this@iterator.hasMoreElements()
  // Past the last element, nextElement throws NoSuchElementException, and so does this.
  override fun next(): T = this@iterator.nextElement()

}
