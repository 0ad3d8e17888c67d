/*
 * Adds a static extension that turns a Java Enumeration into a Kotlin Sequence through its
 * iterator.
 */
package com.baijiayun.videoplayer

import java.util.Enumeration

/**
 * 类型转换帮助类
 */
open class EnumerationConversions : EnumerationBase() {

    companion object {
        @xb3
        @JvmStatic
        fun <T> Enumeration<T>.asSequence(): Sequence<T> =
                iterator().asSequence()
    }

}
