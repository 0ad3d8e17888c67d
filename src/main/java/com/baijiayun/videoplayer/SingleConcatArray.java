/*
 * Emits the success values of an array of Maybe sources one after another. It subscribes to each
 * source only after the previous one has succeeded or completed empty, and it honors downstream
 * request counts. One ConcatArrayObserver is both the downstream Subscription and the observer of
 * every source. Its current slot holds a pending value or the COMPLETE marker. drain, guarded by
 * the AtomicInteger work counter, moves that slot's value downstream and subscribes the next
 * source.
 */
package com.baijiayun.videoplayer;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleConcatArray<T> extends Flowable<T> {

    public final MaybeSource<? extends T>[] sources;

    public SingleConcatArray(MaybeSource<? extends T>[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {

        // onSubscribe comes before drain so the downstream can request before sources[0] is
        // subscribed.
        ConcatArrayObserver<T> parent = new ConcatArrayObserver<T>(s, sources);
        s.onSubscribe(parent);
        parent.drain();
    }

    public static final class ConcatArrayObserver<T> extends AtomicInteger implements MaybeObserver<T>, Subscription {


        private static final long serialVersionUID = 3520831347801429610L;

        public final Subscriber<? super T> downstream;

        public final MaybeSource<? extends T>[] sources;

        /**
         * The total demand, added with overflow capping by BackpressureHelper.
         */
        public final AtomicLong requested;

        /**
         * Holds the active source's Disposable. replace does not dispose the previous one, and
         * cancel disposes whatever is held.
         */
        public final SequentialDisposable sequentialDisposable;

        /**
         * null means nothing is pending, COMPLETE means the source finished empty, and any other
         * object is a value waiting for demand.
         */
        public final AtomicReference<Object> current;

        /**
         * Only drain touches this, and it is compared against requested.
         */
        public long emittedCount;

        public int currentIndex;

        public ConcatArrayObserver(Subscriber<? super T> actual, MaybeSource<? extends T>[] sources) {
            this.downstream = actual;
            this.sources = sources;
            this.requested = new AtomicLong();
            this.sequentialDisposable = new SequentialDisposable();
            // Starting with COMPLETE lets the first drain move straight to sources[0].
            this.current = new AtomicReference<Object>(NotificationLite.COMPLETE);
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            sequentialDisposable.dispose();
        }

        @Override
        public void onSubscribe(Disposable d) {
            sequentialDisposable.replace(d);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(T t) {
            // lazySet is enough because drain's atomic increment comes after it and orders the
            // later get.
            current.lazySet(t);
            drain();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            current.lazySet(NotificationLite.COMPLETE);
            drain();
        }

        /**
         * Only the caller that moves the counter from 0 runs the loop, and other callers just
         * increment and return. The loop repeats until the counter falls back to 0, so signals
         * that arrive mid-loop are still processed.
         */
        public void drain() {
            if (getAndIncrement() != 0) {
                return;
            }

            AtomicReference<Object> c = current;
            Subscriber<? super T> a = downstream;
            Disposable upstream = sequentialDisposable;

            for (; ; ) {
                if (upstream.isDisposed()) {
                    c.lazySet(null);
                    return;
                }

                Object o = c.get();
                if (o != null) {
                    boolean goNextSource = false;
                    if (o != NotificationLite.COMPLETE) {
                        long e = emittedCount;

                        // A value waits in current until demand exists. With requested 0 it stays
                        // until request(n) triggers drain.
                        if (e != requested.get()) {
                            emittedCount = e + 1;
                            @SuppressWarnings("unchecked")
                            T v = (T) o;
                            c.lazySet(null);
                            a.onNext(v);
                            goNextSource = true;
                        }
                    } else {
                        c.lazySet(null);
                        goNextSource = true;
                    }

                    if (goNextSource && !upstream.isDisposed()) {
                        int i = currentIndex;
                        MaybeSource<? extends T>[] sourcesArray = sources;
                        // With 3 sources, indexes 0, 1 and 2 are subscribed in turn, and the pass
                        // that finds i == 3 completes the downstream.
                        if (i == sourcesArray.length) {
                            a.onComplete();
                            return;
                        }

                        currentIndex = i + 1;

                        // A source may call onSuccess synchronously here. That raises the counter,
                        // and the loop then picks the value up.
                        sourcesArray[i].subscribe(this);
                    }
                }

                if (decrementAndGet() == 0) {
                    break;
                }
            }
        }
    }
}
