/*
 * Runs a Runnable once per subscriber, then completes the observer or passes any non-fatal
 * throwable to it.
 */
package com.baijiayun.videoplayer;

public final class CompletableFromRunnable2 extends Completable {

    public final Runnable runnable;

    public CompletableFromRunnable2(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // The disposable is handed out before running, so disposal can suppress completion; an
        // error raised after disposal goes to the global handler instead.
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        try {
            runnable.run();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                RxErrorHandler.onError(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
