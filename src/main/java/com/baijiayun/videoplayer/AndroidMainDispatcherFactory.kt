/*
 * Supplies a factory that ignores the factory list and always returns MissingMainDispatcher(null),
 * with priority -1.
 */
package com.baijiayun.videoplayer

internal object AndroidMainDispatcherFactory : MainDispatcherFactory {

    override fun createDispatcher(allFactories: List<MainDispatcherFactory>): MainDispatcher =
        MissingMainDispatcher(null)

    override val loadPriority: Int get() = -1
}
