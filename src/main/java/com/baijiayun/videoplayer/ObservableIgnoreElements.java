/*
 * Wraps a source so that each subscriber sees only completion or error. The inner observer drops
 * every onNext, forwards onSubscribe, onComplete and onError, and passes itself downstream as the
 * Disposable.
 */
package com.baijiayun.videoplayer;

public final class ObservableIgnoreElements<T> extends SourceWrapper<T, T> {
  public ObservableIgnoreElements(ObservableSource<T> source) {
    super(source);
  }

  @Override
  public void subscribeActual(Observer<? super T> observer) {
    source.subscribe(new ObservableIgnoreElements.IgnoreElementsObserver<>(observer));
  }

  public static final class IgnoreElementsObserver<T> implements Observer<T>, Disposable {
    public final Observer<? super T> downstream;

    public Disposable upstream;

    public IgnoreElementsObserver(Observer<? super T> downstream) {
      this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
      this.upstream = d;
      downstream.onSubscribe(this);
    }

    // Elements are dropped; only terminal events are forwarded.
    @Override
    public void onNext(T value) {

    }

    @Override
    public void dispose() {
      // dispose and isDisposed delegate to the upstream Disposable stored in onSubscribe, so
      // calling either before onSubscribe throws NullPointerException.
      upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
      return upstream.isDisposed();
    }

    @Override
    public void onComplete() {
      downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
      downstream.onError(t);
    }
  }
}
