/*
 * Picks the element at a zero-based position from an upstream Flowable and delivers it as a single
 * value. Each downstream subscriber is wrapped in ElementAtSubscriber, which counts onNext calls.
 * When the position is reached, it cancels upstream and completes with that element. If upstream
 * ends first, it emits the default value. With no default, it signals NoSuchElementException or
 * plain completion, depending on errorIfEmpty.
 */
package com.baijiayun.videoplayer;

import java.util.NoSuchElementException;

/**
 * Emits only the element at the given index position or signals a default value if specified
 * or a NoSuchElementException.
 *
 * @param <T> the value type
 */
public final class ElementAtOperator<T> extends AbstractFlowableWithUpstream<T, T> {

    public final long index;

    public final T defaultValue;

    public final boolean errorIfEmpty;

    public ElementAtOperator(Flowable<T> source, long index, T defaultValue, boolean errorIfEmpty) {
        super(source);
        this.index = index;
        this.defaultValue = defaultValue;
        this.errorIfEmpty = errorIfEmpty;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new ElementAtSubscriber<T>(s, index, defaultValue, errorIfEmpty));
    }

    public static final class ElementAtSubscriber<T> extends DeferredScalarSubscription<T> implements FlowableSubscriber<T> {

        public final long index;

        public final T defaultValue;

        public final boolean errorIfEmpty;

        public Subscription upstream;

        public long count;

        public boolean done;

        private static final long serialVersionUID = 4066607327284737757L;

        public ElementAtSubscriber(Subscriber<? super T> downstream, long index, T defaultValue, boolean errorIfEmpty) {
            super(downstream);
            this.index = index;
            this.defaultValue = defaultValue;
            this.errorIfEmpty = errorIfEmpty;
        }

        @Override
        public void cancel() {
            // Cancels both the pending result and the upstream subscription.
            super.cancel();
            upstream.cancel();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;

                downstream.onSubscribe(this);

                // Requests every element, since all elements before the index must be seen and
                // counted.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            long c = count;
            // Count starts at 0, so index 2 matches on the third onNext, after counts 0 and 1.
            if (c == index) {
                // After this, done makes later onNext and onComplete signals no-ops and routes a
                // late onError to the global handler.
                done = true;
                upstream.cancel();
                complete(t);
                return;
            }
            count = c + 1;
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxErrorHandler.onError(t);
            } else {
                done = true;
                downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;

                T v = defaultValue;

                // A null default means there is none; errorIfEmpty then chooses between failing
                // and completing empty.
                if (v == null) {
                    if (errorIfEmpty) {
                        downstream.onError(new NoSuchElementException());
                    } else {
                        downstream.onComplete();
                    }
                } else {
                    complete(v);
                }
            }
        }
    }
}
