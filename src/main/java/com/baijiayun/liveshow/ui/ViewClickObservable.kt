/*
 * Emits Unit for each click on a view for as long as the subscription lasts. Subscribing off the
 * main thread ends the stream with onError. Otherwise the Listener acts as both the click listener
 * and the disposable, and disposing it clears the view's click listener.
 */
package com.baijiayun.liveshow.ui

import android.view.View
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class ViewClickObservable(private val view: View) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!checkMainThread(observer)) {
            return
        }
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        // This replaces any click listener the view already had, so only the latest subscriber
        // gets clicks.
        view.setOnClickListener(listener)
    }

    class Listener(
            private val view: View,
            private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), View.OnClickListener {

        override fun onClick(v: View) {
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }

        /**
         * MainThreadDisposable routes this to the main thread, so clearing the listener never runs
         * on another thread.
         */
        override fun onDispose() {
            view.setOnClickListener(null)
        }
    }
}
