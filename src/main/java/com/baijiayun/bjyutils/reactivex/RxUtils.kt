/*
 * Collects RxJava helpers: click streams for a View, null-tolerant disposal, IO-to-main-thread
 * transformers for Observable and Flowable, and guarded error emission. Clicks flow from the
 * view's OnClickListener through a Listener that is also the subscriber's Disposable. Disposing
 * that Listener therefore detaches it from the view.
 */
package com.baijiayun.bjyutils.reactivex

import android.view.View
import com.baijiayun.bjyutils.kt.checkMainThread
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.ObservableTransformer
import io.reactivex.FlowableTransformer
import io.reactivex.ObservableEmitter
import io.reactivex.android.MainThreadDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.annotation.CheckResult
import io.reactivex.schedulers.Schedulers

open class RxUtils {

    companion object {

        /**
         * Each subscription replaces any click listener already set on the view, because
         * setOnClickListener keeps only one, and each emitted item is the clicked view's id.
         */
        @JvmStatic
        @CheckResult
        fun clicks(view: View): Observable<Int> {
            return RxUtils.ViewClickObservable(view)
        }

        //统一取消rxjava绑定关系
        @JvmStatic
        fun dispose(disposable: Disposable?) {
            // Skips null and already-disposed handles, so teardown code can call it repeatedly.
            if (disposable != null && !disposable.isDisposed) {
                disposable.dispose()
            }
        }

        @JvmStatic
        fun <T> flowableIO2Main(): FlowableTransformer<T, T> {
            // Upstream work is subscribed on the IO pool and results are delivered on the Android
            // main thread; apply it with compose().
            return FlowableTransformer { upstream ->
                upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
        }

        @JvmStatic
        fun <T> observableIO2Main(): ObservableTransformer<T, T> {
            return ObservableTransformer{ upstream ->
                 upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
        }

        @JvmStatic
        fun onError(emitter: ObservableEmitter<*>, e: Throwable?) {
            // Emission is skipped once the emitter is disposed, so a cancelled subscriber receives
            // no error.
            if (!emitter.isDisposed) {
                emitter.onError(e!!)
            }
        }
    }
    class ViewClickObservable(private val view: View) : Observable<Int>() {

        public override fun subscribeActual(observer: Observer<in Int>) {
            // When checkMainThread rejects the subscription, this returns before onSubscribe and
            // no listener is attached.
            if (!checkMainThread(observer)) {
                return
            }
            val listener = Listener(view, observer)
            // onSubscribe runs before the listener is attached, so the observer holds its
            // Disposable before any click can arrive.
            observer.onSubscribe(listener)
            view.setOnClickListener(listener)
        }

        class Listener(
                    private val view: View,
                    private val observer: Observer<in Int>) : MainThreadDisposable(), View.OnClickListener {

                override fun onClick(v: View) {
                    if (!isDisposed()) {
                        observer.onNext(v.id)
                    }
                }

                public override fun onDispose() {
                    // MainThreadDisposable runs this on the main thread once disposed; clearing
                    // the listener stops the view from holding the observer.
                    view.setOnClickListener(null)
                }
            }
        }


}
