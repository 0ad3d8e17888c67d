package com.baijiayun.videoplayer

/**
 * Read-only [Map] that also exposes a [map] of the same key and value types.
 */
internal interface ReadOnlyMapView<K, V>: Map<K, V>, MapHolder<K, V> {
    /**
     * Must use the same K and V as this Map view.
     */
    override val map: Map<K, V>
}
