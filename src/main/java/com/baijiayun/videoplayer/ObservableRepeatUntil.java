/*
 * Subscribes to a source again each time it completes, and after every completion asks a
 * BooleanSupplier whether to stop. Values and errors go straight downstream. A completion either
 * ends the stream, when the supplier returns true, or starts a new subscription. The
 * SequentialDisposable given to the downstream observer receives each new upstream subscription,
 * and an atomic counter keeps resubscription iterative instead of recursive.
 */
package com.baijiayun.videoplayer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Resubscribes to the source each time it completes, until the given condition
 * returns true after a completion.
 *
 * @param <T> the value type
 */
public final class ObservableRepeatUntil<T> extends SourceWrapper<T, T> {
    public final BooleanSupplier condition;

    public ObservableRepeatUntil(Observable<T> source, BooleanSupplier condition) {
        super(source);
        this.condition = condition;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        SequentialDisposable disposable = new SequentialDisposable();
        observer.onSubscribe(disposable);

        RepeatUntilObserver<T> os = new RepeatUntilObserver<T>(observer, condition, disposable, source);
        os.drain();
    }

    public static final class RepeatUntilObserver<T> extends AtomicInteger implements Observer<T> {
        private static final long serialVersionUID = -7098360935104053232L;

        public final Observer<? super T> downstream;

        public final SequentialDisposable disposable;

        public final ObservableSource<? extends T> source;

        public final BooleanSupplier stop;

        public RepeatUntilObserver(Observer<? super T> actual, BooleanSupplier until, SequentialDisposable disposable, ObservableSource<? extends T> source) {
            this.downstream = actual;
            this.disposable = disposable;
            this.source = source;
            this.stop = until;
        }

        @Override
        public void onSubscribe(Disposable s) {
            // Each new subscription hands its upstream to the same disposable that the downstream
            // observer holds.
            disposable.replace(s);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            boolean b;

            // A throwing supplier ends the stream with that error; throwIfFatal rethrows fatal
            // errors instead.
            try {
                b = stop.getAsBoolean();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }

            if (b) {
                downstream.onComplete();
            } else {
                drain();
            }
        }

        public void drain() {
            // The counter tracks pending resubscriptions. If a synchronous source completes inside
            // subscribe, the nested drain only raises the count from 1 to 2 and returns. Back
            // here, addAndGet(-1) leaves 1, so the loop subscribes again; after that round 1-1
            // gives 0 and the loop exits.
            if (getAndIncrement() == 0) {
                int missed = 1;
                for (;;) {
                    source.subscribe(this);

                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                }
            }
        }
    }
}
