package com.baijiayun.videoplayer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Keeps the last {@link Disposable} it receives.
 */
public final class DisposableConsumer implements Consumer<Disposable> {

    public Disposable value;

    @Override
    public void accept(Disposable t) throws Exception {
        // Overwrites any earlier value without disposing it, so only the latest Disposable is
        // kept.
        value = t;
    }
}
