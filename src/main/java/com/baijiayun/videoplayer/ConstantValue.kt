/*
 * Implements Lazy with a value that already exists, so isInitialized always returns true.
 */
package com.baijiayun.videoplayer

import java.io.Serializable

internal class ConstantValue<out T>(override val value: T) : Lazy<T>, Serializable {
    override fun isInitialized(): Boolean = true
    override fun toString(): String = value.toString()
}
