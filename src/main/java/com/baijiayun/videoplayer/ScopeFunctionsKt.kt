@file:OptIn(ExperimentalContracts::class)

package com.baijiayun.videoplayer

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

/**
 * Always throws [NotImplementedError] stating that operation is not implemented.
 */
@InlineOnly
public inline fun TODO(): Nothing = throw NotImplementedError()

/**
 * Always throws [NotImplementedError] stating that
 * operation is not implemented.
 *
 * @param reason the reason included in the error message.
 */
@InlineOnly
public inline fun notImplemented(reason: String): Nothing {
    // The reason is appended to a fixed prefix; an empty reason leaves only the prefix.
    throw NotImplementedError("An operation is not implemented: $reason")
}

/**
 * Calls the specified function [block] on this value and returns it.
 */
@InlineOnly
public inline fun <T> T.apply(block: T.() -> Unit): T {
    // The EXACTLY_ONCE contract lets callers initialize a val inside block and use it afterwards
    // as definitely assigned.
    contract {
        callsInPlace(block, InvocationKind.EXACTLY_ONCE)
    }
    block()
    return this
}

/**
 * Calls the specified function [block] with this value as its argument and returns this value.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun <T> T.also(block: (T) -> Unit): T {
    contract {
        callsInPlace(block, InvocationKind.EXACTLY_ONCE)
    }
    block(this)
    return this
}

/**
 * Calls the specified function [block] with `this` value as its argument and returns its result.
 */
@InlineOnly
public inline fun <T, R> T.let(block: (T) -> R): R {
    contract {
        callsInPlace(block, InvocationKind.EXACTLY_ONCE)
    }
    return block(this)
}

/**
 * Returns `this` value if it satisfies the given [predicate] or `null`, if it doesn't.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun <T> T.takeIf(predicate: (T) -> Boolean): T? {
    contract {
        callsInPlace(predicate, InvocationKind.EXACTLY_ONCE)
    }
    // The predicate runs exactly once. For a nullable T, a null receiver that passes still returns
    // null, the same as a rejection.
    return if (predicate(this)) this else null
}

/**
 * Returns `this` value if it _does not_ satisfy the given [predicate] or `null`, if it does.
 */
@SinceKotlin("1.1")
@InlineOnly
public inline fun <T> T.takeUnless(predicate: (T) -> Boolean): T? {
    contract {
        callsInPlace(predicate, InvocationKind.EXACTLY_ONCE)
    }
    // This mirrors takeIf: a null receiver gives null whatever the predicate says.
    return if (!predicate(this)) this else null
}

/**
 * Calls the specified function [block] with the given [receiver] as its receiver and returns its result.
 */
@InlineOnly
public inline fun <T, R> with(receiver: T, block: T.() -> R): R {
    contract {
        callsInPlace(block, InvocationKind.EXACTLY_ONCE)
    }
    return receiver.block()
}

/**
 * Executes the given function [action] specified number of [times].
 *
 * A zero-based index of current iteration is passed as a parameter to [action].
 */
@InlineOnly
public inline fun repeat(times: Int, action: (Int) -> Unit) {
    // No invocation kind is given, because action may run zero times. A zero or negative times
    // makes the range empty.
    contract { callsInPlace(action) }

    for (index in 0 until times) {
        action(index)
    }
}

/**
 * Calls the specified function [block] and returns its result.
 */
@InlineOnly
public inline fun <R> run(block: () -> R): R {
    contract {
        callsInPlace(block, InvocationKind.EXACTLY_ONCE)
    }
    return block()
}

/**
 * Calls the specified function [block] with `this` value as its argument and returns its result.
 */
@InlineOnly
public inline fun <T, R> T.pipe(block: (T) -> R): R {
    // This behaves like let: block runs once and its result replaces the receiver.
    contract {
        callsInPlace(block, InvocationKind.EXACTLY_ONCE)
    }
    return block(this)
}
