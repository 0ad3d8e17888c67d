/*
 * Turns an Action into a Completable. Each subscriber gets a fresh empty Disposable, and the
 * action then runs synchronously on the subscribing thread, ending in onComplete or onError unless
 * the subscriber disposed in the meantime.
 */
package com.baijiayun.videoplayer;

public final class CompletableFromRunnable extends Completable {
    public final Action action;

    public CompletableFromRunnable(Action action) {
        this.action = action;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        try {
            action.run();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                // A disposed subscriber takes no more signals, so the error goes to RxErrorHandler
                // instead.
                RxErrorHandler.onError(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
