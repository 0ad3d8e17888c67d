/*
 * Calls a Consumer with every item after handing that item downstream. subscribeActual wraps the
 * subscriber in a conditional or a plain variant to match the downstream type. Both variants
 * support fusion: when unfused, onNext runs the consumer; when fused, the downstream pulls items
 * through poll, which runs the consumer on each non-null value before returning it.
 */
package com.baijiayun.videoplayer;

public final class FlowableDoOnEach<T> extends AbstractFlowableWithUpstream<T, T> {
    public final Consumer<? super T> predicate;

    public FlowableDoOnEach(Flowable<T> source,
                            Consumer<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        if (subscriber instanceof ConditionalSubscriber) {
            source.subscribe(
                    new FlowableDoOnEach.DoOnEachConditionalSubscriber<T>(
                            (ConditionalSubscriber<? super T>) subscriber, predicate));
        } else {
            source.subscribe(
                    new FlowableDoOnEach.DoOnEachSubscriber<T>(subscriber, predicate));
        }
    }

    public static final class DoOnEachSubscriber<T> extends BasicFuseableSubscriber<T, T> {
        public final Consumer<? super T> predicate;

        public DoOnEachSubscriber(Subscriber<? super T> subscriber, Consumer<? super T> predicate) {
            super(subscriber);
            this.predicate = predicate;
        }

        @Override
        public void onNext(T t) {
            // Drops any item that arrives after the base subscriber has been marked done.
            if (done) {
                return;
            }
            // Downstream gets the item first, so a consumer failure comes after that item was
            // already delivered.
            downstream.onNext(t);
            // in fused mode the consumer is called from poll() instead
            if (sourceMode == 0) {
                try {
                    predicate.accept(t);
                } catch (Throwable e) {
                    // Passes the consumer's exception to the base subscriber's fail.
                    fail(e);
                }
            }
        }

        @Override
        @CanBeNull
        public T poll() throws Exception {
            T v = qs.poll();
            if (v != null) {
                // An exception from the consumer escapes poll to the draining caller instead of
                // going through fail.
                predicate.accept(v);
            }
            return v;
        }

        @Override
        public int requestFusion(int mode) {
            // The base helper picks the mode and takes boundary requests into account; onNext
            // checks the resulting sourceMode.
            return transitiveBoundaryFusion(mode);
        }
    }

    public static final class DoOnEachConditionalSubscriber<T>
            extends BasicFuseableConditionalSubscriber<T, T> {
        public final Consumer<? super T> predicate;

        public DoOnEachConditionalSubscriber(ConditionalSubscriber<? super T> subscriber, Consumer<? super T> predicate) {
            super(subscriber);
            this.predicate = predicate;
        }

        @Override
        public boolean tryOnNext(T t) {
            // Unlike onNext, this path checks neither done nor sourceMode. The consumer runs even
            // when downstream rejected the item, and downstream's result is returned unchanged.
            boolean result = downstream.tryOnNext(t);
            try {
                predicate.accept(t);
            } catch (Throwable e) {
                fail(e);
            }
            return result;
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
            // in fused mode the consumer is called from poll() instead
            if (sourceMode == 0) {
                try {
                    predicate.accept(t);
                } catch (Throwable e) {
                    fail(e);
                }
            }
        }

        @Override
        @CanBeNull
        public T poll() throws Exception {
            T v = qs.poll();
            if (v != null) {
                predicate.accept(v);
            }
            return v;
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }
    }
}
