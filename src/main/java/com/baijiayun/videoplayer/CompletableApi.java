package com.baijiayun.videoplayer;

/**
 * A source that signals only completion or an error to its observers.
 */
public interface CompletableApi {

    /**
     * The generic return type hands back the caller's own observer type; ignoring the result is
     * flagged.
     */
    @CheckReturnValue
    <E extends CompletableObserver> E subscribeAndReturn(E observer);

    Disposable subscribeWithErrorHandler(Action onComplete, Consumer<? super Throwable> onError);

    void subscribeObserver(CompletableObserver observer);

    Disposable subscribeAction(Action onComplete);

    Disposable subscribe();

    /**
     * The returned TestObserver is the only handle for assertions, so it must be kept.
     */
    @CheckReturnValue
    TestObserver<Void> test();

    @CheckReturnValue
    TestObserver<Void> test(boolean cancelled);
}
