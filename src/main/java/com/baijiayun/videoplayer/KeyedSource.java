package com.baijiayun.videoplayer;

/**
 * A source with a key identifying the data coming from it.
 *
 * @param <K> the type of the key
 * @param <T> the type of data
 */
public abstract class KeyedSource<K, T> extends BaseSource<T> {
    /**
     * May be null. It is fixed at construction.
     */
    public final K key;

    public KeyedSource(@Nullable K key) {
        this.key = key;
    }

    /**
     * @return the key of this source, may be null
     */
    public
    @Nullable
    K getKey() {
        return key;
    }
}
