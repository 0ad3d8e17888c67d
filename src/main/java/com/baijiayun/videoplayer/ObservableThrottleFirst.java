/*
 * Emits the first item from the source and then drops every further item until a scheduled timer
 * reopens the gate. subscribeActual wraps the downstream observer in a SerializedObserver and
 * creates a fresh worker for each subscription. A volatile throttled flag is shared between onNext
 * and the timer's run. For example, with a period of 1 second, items arriving at 0 s, 0.5 s and
 * 1.2 s produce downstream emissions at 0 s and 1.2 s.
 */
package com.baijiayun.videoplayer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableThrottleFirst<T> extends SourceWrapper<T, T> {
    public final long period;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public ObservableThrottleFirst(ObservableSource<T> source, long period,
                            TimeUnit unit, Scheduler scheduler) {
        super(source);
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        source.subscribe(new ThrottleFirstObserver<T>(
                new SerializedObserver<T>(t), period, unit, scheduler.createWorker()));
    }

    /**
     * The AtomicReference itself holds the pending timer task, so each new gate timer replaces the
     * previous one.
     */
    public static final class ThrottleFirstObserver<T>
            extends AtomicReference<Disposable>
            implements Observer<T>, Disposable, Runnable {

        private static final long serialVersionUID = 786994795061867455L;

        public final Observer<? super T> downstream;
        public final long timeout;
        public final TimeUnit unit;
        public final Scheduler.Worker worker;

        public boolean done;

        public Disposable upstream;

        public volatile boolean throttled;

        public ThrottleFirstObserver(Observer<? super T> actual, long timeout,
                              TimeUnit unit, Scheduler.Worker worker) {
            this.downstream = actual;
            this.timeout = timeout;
            this.unit = unit;
            this.worker = worker;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (!throttled && !done) {
                // Closes the gate before emitting, so an item arriving during downstream.onNext is
                // dropped.
                throttled = true;

                downstream.onNext(t);

                Disposable d = get();
                if (d != null) {
                    d.dispose();
                }
                // Reopen the gate once the timeout has passed
                DisposableHelper.replace(this, worker.schedule(this, timeout, unit));
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // A terminal signal that arrives after the sequence has already ended is routed to
                // RxErrorHandler instead of the downstream observer.
                RxErrorHandler.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
            worker.dispose();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
            worker.dispose();
        }

        @Override
        public void dispose() {
            // Disposing the worker also stops any pending gate timer scheduled on it.
            upstream.dispose();
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Reports the worker's state only, so this becomes true after dispose or after a
            // terminal event.
            return worker.isDisposed();
        }

        @Override
        public void run() {
            // Timer callback that reopens the gate, so the next item is emitted.
            throttled = false;
        }
    }
}
