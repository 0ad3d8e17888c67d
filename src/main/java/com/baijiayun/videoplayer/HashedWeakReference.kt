package com.baijiayun.videoplayer

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * An extension of [WeakReference] which preserves the hash code of the [referent][get],
 * no matter whether the referent is collected or not.
 */
internal class HashedWeakReference<T>(value: T, queue: ReferenceQueue<T>?) :
    WeakReference<T>(value, queue) {

    /**
     * A [referent][get] hash code. Preserved no matter whether the reference is cleared or not.
     */
    @JvmField
    val hash: Int = value?.hashCode() ?: 0
}
