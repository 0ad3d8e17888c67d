package com.baijiayun.videoplayer;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * An Observer that is also Disposable and exposes its downstream Observer.
 *
 * @param <T> the value type
 */
public interface DownstreamObserver<T> extends Observer<T>, Disposable {
    /**
     * Returns the downstream Observer instance.
     *
     * @return the downstream Observer instance
     */
    Observer<? super T> getDownstream();
}
