/*
 * Lets a LazyValue back delegated properties, and builds one already holding a value.
 */
package com.baijiayun.videoplayer

import kotlin.reflect.KProperty

inline operator fun <T> LazyValue<T>.getValue(thisRef: Any?, property: KProperty<*>): T = value

fun <T> lazyOf(value: T): LazyValue<T> = InitializedLazyValue(value)
