/*
 * Wraps any value and prints it as Empty[value].
 */
package com.baijiayun.videoplayer

internal class EmptyHolder4(@JvmField val value: Any) {
    override fun toString(): String = "Empty[$value]"
}
