/*
 * Reduces every value of a parallel source with n rails into one result. Each rail's inner
 * subscriber folds its own values with the reducer and, on completion, hands its partial result to
 * the main subscriber. The main subscriber pairs the partial results through a shared two-position
 * slot and reduces each pair, offering the result back, until one value remains. A pending counter
 * that starts at n lets the last rail to complete emit that value, or complete empty. The first
 * error cancels every rail and goes downstream, while later, different errors go to the global
 * handler.
 */
package com.baijiayun.videoplayer;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Reduces the values of all parallel rails into a single final value via a function
 * applied like an accumulator.
 *
 * @param <T> the value and result type
 */
public final class ReduceOperator<T> extends FlowSource<T> {
    public final ParallelFlowSource<? extends T> source;
    public final CombineFunction<T, T, T> reducer;

    public ReduceOperator(ParallelFlowSource<? extends T> source, CombineFunction<T, T, T> reducer) {
        this.source = source;
        this.reducer = reducer;
    }

    @Override
    public void subscribeActual(FlowSubscriber<? super T> s) {
        // Downstream gets the main subscriber before the rails are subscribed, so a cancel from
        // downstream can reach every inner subscriber.
        ReduceMainSubscriber<T> parent = new ReduceMainSubscriber<T>(s, source.parallelism(), reducer);
        s.onSubscribe(parent);

        source.subscribe(parent.inners);
    }

    public static final class ReduceMainSubscriber<T> extends DeferredValueSubscription<T> {
        private static final long serialVersionUID = -5370107872170712765L;

        public final ReduceInnerSubscriber<T>[] inners;

        public final CombineFunction<T, T, T> reducer;

        public final AtomicReference<ReduceSlot<T>> slot = new AtomicReference<ReduceSlot<T>>();

        public final AtomicInteger pending = new AtomicInteger();

        public final AtomicReference<Throwable> error = new AtomicReference<Throwable>();

        @SuppressWarnings("unchecked")
        public ReduceMainSubscriber(FlowSubscriber<? super T> s, int n, CombineFunction<T, T, T> reducer) {
            super(s);
            ReduceInnerSubscriber<T>[] as = new ReduceInnerSubscriber[n];
            for (int i = 0; i < n; i++) {
                as[i] = new ReduceInnerSubscriber<T>(this, reducer);
            }
            inners = as;
            this.reducer = reducer;
            // Each rail's completion decrements this counter once, and reaching zero marks the
            // final rail.
            pending.lazySet(n);
        }

        @Override
        public void cancel() {
            for (ReduceInnerSubscriber<T> inner : inners) {
                inner.cancelUpstream();
            }
        }

        /**
         * Puts the value into a shared slot; returns the slot once it holds two values
         * that are ready to be reduced, otherwise null.
         */
        public ReduceSlot<T> offerValue(T value) {
            ReduceSlot<T> curr;
            int i;
            // A missing slot is installed by compareAndSet, and the loop retries if another thread
            // won. A full slot (claimSlot returns -1) is detached, so the next pass creates a
            // fresh one.
            for (;;) {
                curr = slot.get();
                if (curr == null) {
                    curr = new ReduceSlot<T>();
                    if (!slot.compareAndSet(null, curr)) {
                        continue;
                    }
                }

                i = curr.claimSlot();

                if (i >= 0) {
                    break;
                }
                slot.compareAndSet(curr, null);
            }
            // Position 0 writes first and position 1 writes second. arriveAndCheckLast is true
            // only after both writes, so the returned slot holds two values and is detached for
            // the next pair.
            if (i == 0) {
                curr.first = value;
            } else {
                curr.second = value;
            }
            if (curr.arriveAndCheckLast()) {
                slot.compareAndSet(curr, null);
                return curr;
            }
            return null;
        }

        public void innerComplete(T value) {
            if (value != null) {
                // Each completed pair is reduced and the result is offered again. For example,
                // with a sum reducer and rails finishing with 1, 2 and 3: 1 waits, 2 pairs with it
                // to give 3, 3 pairs with the incoming 3 to give 6, and 6 waits alone.
                for (;;) {
                    ReduceSlot<T> curr = offerValue(value);
                    if (curr == null) {
                        break;
                    }
                    try {
                        value = ObjectHelper.requireNonNull(reducer.apply(curr.first, curr.second), "The reducer returned a null value");
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        signalError(ex);
                        return;
                    }
                }
            }

            // On the last rail the leftover slot holds the final value in first; if no rail
            // produced a value, the slot is null and downstream completes without a value.
            if (pending.decrementAndGet() == 0) {
                ReduceSlot<T> curr = slot.get();
                slot.lazySet(null);
                if (curr != null) {
                    complete(curr.first);
                } else {
                    downstream.onComplete();
                }
            }
        }

        public void signalError(Throwable ex) {
            if (error.compareAndSet(null, ex)) { // First error gets through
                // Every rail is cancelled before downstream hears the error, so no further values
                // are reduced.
                cancel();
                downstream.onError(ex);
            } else if (ex != error.get()) { // Later, different errors go to the global handler
                RxErrorHandler.onError(ex);
            }
        }
    }

    public static final class ReduceInnerSubscriber<T> extends AtomicReference<FlowSubscription> implements FlowConsumer<T> {
        private static final long serialVersionUID = -7954444275102466525L;
        public final ReduceMainSubscriber<T> parent;
        public final CombineFunction<T, T, T> reducer;
        public T value;
        public boolean done;

        public ReduceInnerSubscriber(ReduceMainSubscriber<T> parent, CombineFunction<T, T, T> reducer) {
            this.parent = parent;
            this.reducer = reducer;
        }

        @Override
        public void onSubscribe(FlowSubscription s) {
            // Requests Long.MAX_VALUE, so the rail sends all its values without further requests.
            SubscriptionUtils.setOnce(this, s, Long.MAX_VALUE);
        }

        @Override
        public void onNext(T t) {
            // The done flag drops values that arrive after this rail has terminated.
            if (done) {
                return;
            }
            T v = value;
            // The first value is stored as is, and later ones are folded in; for example, 1, 2, 3
            // with sum give 1, then 3, then 6.
            if (v == null) {
                value = t;
            } else {
                try {
                    v = ObjectHelper.requireNonNull(reducer.apply(v, t), "The reducer returned a null value");
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    get().cancel();
                    onError(ex);
                    return;
                }

                value = v;
            }
        }
        @Override
        public void onError(Throwable t) {
            // A second terminal error on an already finished rail goes to the global handler
            // instead of the parent.
            if (done) {
                RxErrorHandler.onError(t);
                return;
            }
            done = true;

            ReduceMainSubscriber<T> p = parent;
            p.signalError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            ReduceMainSubscriber<T> p = parent;
            // The value is null if this rail emitted nothing, and innerComplete then only
            // decrements pending.
            p.innerComplete(value);
        }

        public void cancelUpstream() {
            SubscriptionUtils.cancel(this);
        }
    }

    /**
     * The slot's own integer counts claimed positions from 0 to 2, while arrivals counts finished
     * writes; keeping them separate means the slot is returned only once both values are written.
     */
    public static final class ReduceSlot<T> extends AtomicInteger {
        private static final long serialVersionUID = 473971317683868662L;

        public T first;

        public T second;

        public final AtomicInteger arrivals = new AtomicInteger();

        public int claimSlot() {
            for (;;) {
                int s = get();
                // A value of 2 means both positions are taken, and the caller detaches this slot
                // and retries.
                if (s >= 2) {
                    return -1;
                }
                if (compareAndSet(s, s + 1)) {
                    return s;
                }
            }
        }

        public boolean arriveAndCheckLast() {
            // This is true only for the second writer to finish.
            return arrivals.incrementAndGet() == 2;
        }
    }
}
