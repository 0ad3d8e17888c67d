/*
 * Turns view clicks into RxJava streams and supplies the main-thread guard that the click
 * observable checks before it touches the view.
 */
package com.baijiayun.liveshow.ui

import android.os.Looper
import android.view.View
import io.reactivex.Observable
import io.reactivex.Observer

fun checkMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        observer.onError(IllegalStateException("Expected to be called on the main thread " +
                "but was ${Thread.currentThread().name}"))
        return false
    }
    return true
}

fun View.clicks(): Observable<Unit> = ViewClickObservable(this)
