/*
 * Converts a Maybe source into a Single of Long. Subscribing wraps the observer in SignalObserver,
 * which emits 1 on success and 0 on completion and forwards errors. SignalObserver sits between
 * upstream and downstream as the downstream's Disposable and keeps the upstream Disposable it
 * received.
 */
package com.baijiayun.videoplayer;

/**
 * Emits 1 when the upstream succeeds and 0 when it completes without a value.
 */
public final class SignalObservable<T> extends AbstractSingle<Long> implements HasUpstreamMaybeSource<T>
{

    public final MaybeSource<T> upstream;

    public SignalObservable(MaybeSource<T> upstream)
    {
        this.upstream = upstream;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Long> observer)
    {
        upstream.subscribe(new SignalObserver(observer));
    }

    @Override
    public MaybeSource<T> source()
    {
        return upstream;
    }

    public static final class SignalObserver implements MaybeObserver<Object>, Disposable
    {
        public final SingleObserver<? super Long> downstream;
        public Disposable disposable;

        public SignalObserver(SingleObserver<? super Long> downstream)
        {
            this.downstream = downstream;
        }

        @Override
        public void dispose()
        {
            // Disposes the upstream, then swaps in the DISPOSED marker so the field no longer
            // points to it.
            disposable.dispose();
            disposable = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed()
        {
            return disposable.isDisposed();
        }

        @Override
        public void onComplete()
        {
            disposable = DisposableHelper.DISPOSED;
            downstream.onSuccess(0L);
        }

        @Override
        public void onError(Throwable e)
        {
            disposable = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d)
        {
            // Accepts d only when validate allows it, then hands this, not d, downstream so that
            // disposal goes through dispose above.
            if (DisposableHelper.validate(disposable, d))
            {
                disposable = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value)
        {
            disposable = DisposableHelper.DISPOSED;
            // The value itself is ignored; any success maps to 1.
            downstream.onSuccess(1L);
        }
    }
}
