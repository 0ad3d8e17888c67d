/*
 * Turns a Maybe into a Single. When the source succeeds, the mapper builds a SingleSource whose
 * result or error goes to the downstream, while an empty source becomes a NoSuchElementException
 * error. FlatMapObserver is itself the AtomicReference holding the current Disposable, first the
 * source's and then the inner Single's, so one dispose call reaches whichever stage is active.
 */
package com.baijiayun.videoplayer;

import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleFlatMap<T, R> extends AbstractSingle<R> {

    public final MaybeSource<T> source;

    public final ThrowingFunction<? super T, ? extends SingleSource<? extends R>> mapper;

    public SingleFlatMap(MaybeSource<T> source, ThrowingFunction<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {
        source.subscribe(new FlatMapObserver<>(observer, mapper));
    }

    public static final class FlatMapObserver<T, R> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable {

        private static final long serialVersionUID = 4827726964688405508L;
        public final SingleObserver<? super R> downstream;

        public final ThrowingFunction<? super T, ? extends SingleSource<? extends R>> mapper;

        public FlatMapObserver(SingleObserver<? super R> downstream, ThrowingFunction<? super T, ? extends SingleSource<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce keeps only the first Disposable, and the downstream gets this so it can
            // dispose either stage.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            SingleSource<? extends R> source;
            try {
                source = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper returned a null SingleSource");
            } catch (Throwable e) {
                // Fatal throwables are rethrown; all others, including the null-result error from
                // requireNonNull, go to onError.
                Exceptions.throwIfFatal(e);
                onError(e);
                return;
            }

            // Skips the inner subscription if the downstream disposed between the source's success
            // and this point.
            if (!isDisposed()) {
                source.subscribe(new InnerObserver<>(this, downstream));
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            // Completing without a value cannot produce a Single result, so it is reported as an
            // error.
            downstream.onError(new NoSuchElementException());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

    }

    public static final class InnerObserver<R> implements SingleObserver<R> {

        public final AtomicReference<Disposable> parent;

        public final SingleObserver<? super R> downstream;

        public InnerObserver(AtomicReference<Disposable> parent, SingleObserver<? super R> downstream) {
            this.parent = parent;
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Replaces the finished source Disposable in the parent's reference with the inner
            // one, so disposing FlatMapObserver now cancels the inner Single.
            DisposableHelper.replace(parent, d);
        }

        @Override
        public void onSuccess(R value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

    }
}
