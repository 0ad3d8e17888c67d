/*
 * Emits 0, 1, 2 and so on as Long values, first after initialDelay and then once every period, on
 * the given scheduler. Each subscriber gets its own IntervalObserver, which counts ticks and holds
 * the scheduled task so that disposing it stops the timer.
 */
package com.baijiayun.videoplayer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimedObservable extends AbstractObservable<Long> {

    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public TimedObservable(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super Long> s) {
        IntervalObserver is = new IntervalObserver(s);
        // Downstream receives the disposable before any scheduling, so it can cancel before the
        // first tick.
        s.onSubscribe(is);

        Scheduler sch = scheduler;

        // A PeriodicScheduler gets a dedicated worker owned by the observer; other schedulers
        // return a direct handle instead.
        if (sch instanceof PeriodicScheduler) {
            Scheduler.Worker w = sch.createWorker();

            is.setResource(w);

            w.schedulePeriodically(is, initialDelay, period, unit);
        } else {
            Disposable d = sch.schedulePeriodicallyDirect(is, initialDelay, period, unit);

            is.setResource(d);
        }
    }

    public static final class IntervalObserver extends AtomicReference<Disposable>
            implements Disposable, Runnable {
        private static final long serialVersionUID = 346773832286157679L;
        public final Observer<? super Long> observer;

        /**
         * Advanced only inside run, once for each tick that is delivered.
         */
        public long count;

        public IntervalObserver(Observer<? super Long> observer) {
            this.observer = observer;
        }

        @Override
        public void run() {
            // Ticks that fire after disposal are dropped without advancing count.
            if (get() != DisposableHelper.DISPOSED) {
                observer.onNext(count++);
            }
        }

        public void setResource(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }
    }
}
