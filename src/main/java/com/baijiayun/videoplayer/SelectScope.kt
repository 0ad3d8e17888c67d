package com.baijiayun.videoplayer

/**
 * Clause that can be registered with a select instance.
 */
public interface SelectScope {
    /**
     * Registers this clause with [select] together with its [block].
     */
    @rd3
    public fun <R> register(select: cb7<in R>, block: suspend () -> R)
}
