package com.baijiayun.videoplayer;

/**
 * Base for operators that wrap an upstream ObservableSource.
 *
 * @param <T> the value type
 * @param <U> the type parameter of the actual reactive base type (e.g., {@link Observable})
 */
public abstract class SourceWrapper<T, U> extends Observable<U> implements HasUpstreamObservableSource<T> {

    /**
     * Fixed at construction.
     */
    public final ObservableSource<T> source;

    public SourceWrapper(ObservableSource<T> source) {
        this.source = source;
    }

    /**
     * Final, so every subclass reports exactly the upstream it was built with.
     */
    @Override
    public final ObservableSource<T> source() {
        return source;
    }

}
