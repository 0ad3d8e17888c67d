package com.baijiayun.videoplayer;

/**
 * An observer that can also be disposed; it declares no members of its own.
 */
public interface DisposableObserver<T> extends ObserverBase<T>, Disposable {

}
