/*
 * Wraps a source with an observer that is itself an ArrayDeque holding up to count items. Once the
 * deque holds count items, each new item pushes the oldest one out to the downstream. onComplete
 * forwards completion without emitting the items still buffered. Disposal is delegated to the
 * upstream Disposable.
 */
package com.baijiayun.videoplayer;

import java.util.ArrayDeque;

public final class ObservableTakeLast<T> extends SourceWrapper<T, T> {
  public final int count;
  public ObservableTakeLast(ObservableSource<T> source, int count) {
    super(source);
    this.count = count;
  }

  @Override
  public void subscribeActual(Observer<? super T> observer) {
    source.subscribe(new ObservableTakeLast.TakeLastObserver<>(observer, count));
  }

  public static final class TakeLastObserver<T> extends ArrayDeque<T> implements Observer<T>, Disposable {
    private static final long serialVersionUID = -3807491841935125653L;

    public final Observer<? super T> downstream;

    public final int count;

    public Disposable upstream;

    public TakeLastObserver(Observer<? super T> actual, int count) {
      // count sets only the deque's initial capacity; onNext is what keeps the size from going
      // above count.
      super(count);
      this.downstream = actual;
      this.count = count;
    }

    @Override
    public void onSubscribe(Disposable d) {
      if (DisposableHelper.validate(this.upstream, d)) {
        this.upstream = d;

        downstream.onSubscribe(this);
      }
    }

    // Once the buffer is full, the oldest element is emitted before the new one is queued.
    @Override
    public void onNext(T value) {
      // Example with count 2: after items a and b arrive the deque is full, so item c makes poll
      // emit a before c is queued, leaving b and c buffered.
      if (count == size()) {
        downstream.onNext(poll());
      }
      offer(value);
    }

    @Override
    public void onError(Throwable t) {
      downstream.onError(t);
    }

    @Override
    public void onComplete() {
      downstream.onComplete();
    }

    @Override
    public void dispose() {
      upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
      return upstream.isDisposed();
    }
  }
}
