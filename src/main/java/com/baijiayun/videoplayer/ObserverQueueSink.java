/*
 * Sink contract covering fusion-mode negotiation, state queries and draining a value to an
 * Observer.
 */
package com.baijiayun.videoplayer;

public interface ObserverQueueSink<T, U> {

  int requestFusion(int mode);

  boolean isEmpty();

  boolean isDone();

  boolean isCancelled();

  Throwable getError();

  void drain(Observer<? super U> child, T value);
}
