/*
 * Moves the subscription to a Single source onto a scheduler thread. The wrapping observer is
 * handed downstream before scheduling, and its run method performs the subscribe. Success and
 * error pass through unchanged. The observer tracks two disposables, the upstream one set by
 * onSubscribe and the scheduled task, and disposing it cancels both.
 */
package com.baijiayun.videoplayer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Asynchronously subscribes subscribers to the upstream
 * {@link SingleSource} on the specified {@link Scheduler}.
 *
 * @param <T> the value type
 */
public final class SingleSubscribeOn<T> extends AbstractSingle<T> {
    public final SingleSource<? extends T> source;

    public final Scheduler scheduler;

    public SingleSubscribeOn(SingleSource<? extends T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer, source);
        // Downstream receives the disposable before the task is scheduled, so it can cancel even
        // before the source is subscribed.
        observer.onSubscribe(parent);

        Disposable d = scheduler.scheduleDirect(parent);

        // The scheduled task is stored after scheduling, so dispose can cancel it as well.
        parent.task.replace(d);
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable, Runnable {

        private static final long serialVersionUID = 7000911171163930287L;

        public final SingleObserver<? super T> downstream;

        public final SequentialDisposable task;

        public final SingleSource<? extends T> source;

        public SubscribeOnObserver(SingleObserver<? super T> actual, SingleSource<? extends T> source) {
            this.downstream = actual;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable s) {
            DisposableHelper.setOnce(this, s);
        }

        @Override
        public void onSuccess(T t) {
            downstream.onSuccess(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            task.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Reports only on the upstream reference, not on the scheduled task.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void run() {
            source.subscribe(this);
        }
    }
}
