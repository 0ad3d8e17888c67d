/*
 * Time conversion helpers between nanoseconds and milliseconds, plus shared marker symbols and
 * state constants.
 */
package com.baijiayun.videoplayer

const val NANOS_PER_MILLI = 1_000_000L
/**
 * Long.MAX_VALUE / 1_000_000 truncates to 9223372036854, so millisToNanos returns Long.MAX_VALUE
 * at or above this value instead of overflowing.
 */
const val MAX_MILLIS = 9223372036854L
const val MAX_NANOS_LIMIT = Long.MAX_VALUE shr 1 // 2^62 ~ 146 years

// converts nanoseconds to millis
internal fun nanosToMillis(timeNanos: Long) = timeNanos / NANOS_PER_MILLI

// converts millis to nanos
internal fun millisToNanos(timeMillis: Long) =
    if (timeMillis <= 0L) 0L else if (timeMillis >= MAX_MILLIS) Long.MAX_VALUE else timeMillis * NANOS_PER_MILLI

@Suppress("NOTHING_TO_INLINE")
internal inline fun Reserved1(){}

@Suppress("NOTHING_TO_INLINE")
internal inline fun Reserved2(){}

internal val RemovedTask = Symbol("REMOVED_TASK")

internal val ClosedEmpty = Symbol("CLOSED_EMPTY")

private const val STATE_IDLE      = 0
private const val STATE_ACTIVE    = 1
private const val STATE_CLOSED    = 2
