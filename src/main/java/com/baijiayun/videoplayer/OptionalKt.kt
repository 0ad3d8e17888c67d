/*
 * Extensions that turn a java.util.Optional into a sequence, list, set, collection, nullable value
 * or value with a fallback. Each one checks isPresent before get, so an empty Optional gives an
 * empty result or the default.
 */
package com.baijiayun.videoplayer

import java.util.Optional

/**
 * 将 [Optional] 转换为序列
 */
fun <T : Any> Optional<out T>.asSequence(): Sequence<T> {
    return if (isPresent) sequenceOf(get()) else emptySequence()
}

/**
 * 获取值，没有则返回默认值
 */
fun <T: R, R : Any> Optional<T>.valueOrDefault(defaultValue: R): R {
    return if (isPresent) get() else defaultValue
}

/**
 * 获取值，没有则返回由函数产生的默认值
 */
fun <T: R, R : Any> Optional<T>.valueOrElse(defaultValue: () -> R): R {
    // The default function runs only when the Optional is empty.
    return if (isPresent) get() else defaultValue()
}

/**
 * An empty Optional gives null.
 */
fun <T> Optional<T>.orNull(): T? = orElse(null)

/**
 * 转换为集合
 */
fun <T : Any, C : MutableCollection<in T>> Optional<T>.toCollection(destination: C): C {
    if (this.isPresent) {
        destination.add(get())
    }
    return destination
}

/**
 * 转换为列表
 */
fun <T : Any> Optional<out T>.toList(): List<T> {
    return when {
        isPresent -> listOf(get())
        else -> emptyList()
    }
}

/**
 * 转换为集合
 */
fun <T : Any> Optional<out T>.toSet(): Set<T> {
    return when {
        isPresent -> setOf(get())
        else -> emptySet()
    }
}
