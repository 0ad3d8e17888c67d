/*
 * Observable source that holds one throwable and hands it to each subscribing observer.
 */
package com.baijiayun.videoplayer;

public final class ErrorResult extends ObserverSource {

  public final Throwable error;

  public ErrorResult(Throwable error) {
    this.error = error;
  }

  @Override
  public void subscribeObserver(Observer observer) {
    // Each subscription reports the same stored throwable.
    ErrorEmitter.error(error, observer);
  }
}
