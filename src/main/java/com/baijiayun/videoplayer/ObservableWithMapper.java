/*
 * An Observable that subscribes each observer to the source through an ObserverTakeLast built from
 * the mapper and that observer.
 */
package com.baijiayun.videoplayer;

public final class ObservableWithMapper<T> extends Observable<T> implements FuseableSource<T> {
  public final ObservableSource<T> source;
  
  public final ObserverMapper mapper;

  public ObservableWithMapper(ObservableSource<T> source, ObserverMapper mapper) {
    this.source = source;
    this.mapper = mapper;
  }

  @Override
  public void subscribeActual(Observer<? super T> observer) {
    source.subscribe(new ObserverTakeLast<>(mapper, observer));
  }
}
