package com.baijiayun.bjyutils.reactivex

import android.view.View
import com.baijiayun.bjyutils.kt.checkMainThread
import com.baijiayun.videoplayer.l12
import com.baijiayun.videoplayer.yl5
import com.baijiayun.videoplayer.zr5
import com.baijiayun.videoplayer.nr5
import com.baijiayun.videoplayer.om2
import com.baijiayun.videoplayer.ph3
import com.baijiayun.videoplayer.rn5
import com.baijiayun.videoplayer.rx4
import com.baijiayun.videoplayer.ze
import com.baijiayun.videoplayer.e51
import com.baijiayun.videoplayer.j67

class RxUtils {

    companion object {

        @ph3
        @e51
        fun clicks(view: View): yl5<Int> {
            return RxUtils.ViewClickObservable(view)
        }

        //统一取消rxjava绑定关系
        @ph3
        fun dispose(l: l12?) {
            if (l != null && !l.isDisposed) {
                l.dispose()
            }
        }

        @ph3
        fun <T> flowableIO2Main(): om2<T, T> {
            return om2 { upstream ->
                upstream.i6(j67.d()).n4(ze.c())
            }
        }

        @ph3
        fun <T> observableIO2Main(): nr5<T, T> {
            return nr5{ upstream ->
                 upstream.subscribeOn(j67.d()).observeOn(ze.c())
            }
        }

        @ph3
        fun onError(emitter: rn5<*>, e: Throwable?) {
            // Errors sent to a disposed emitter are dropped. e must be non-null, or this throws.
            if (!emitter.isDisposed) {
                emitter.onError(e!!)
            }
        }
    }
    /**
     * Emits the clicked view's id. It takes over the view's single click listener, so a later
     * subscription or setOnClickListener call replaces it.
     */
    class ViewClickObservable(private val view: View) : yl5<Int>() {

        public override fun subscribeActual(observer: zr5<in Int>) {
            // Nothing is registered when checkMainThread rejects the observer.
            if (!checkMainThread(observer)) {
                return
            }
            val listener = Listener(view, observer)
            // Handing over the disposable before registering lets the observer dispose before any
            // click arrives.
            observer.onSubscribe(listener)
            view.setOnClickListener(listener)
        }

        class Listener(
                    private val view: View,
                    private val observer: zr5<in Int>) : rx4(), View.OnClickListener {

                override fun onClick(v: View) {
                    // Clicks that arrive after disposal are dropped.
                    if (!isDisposed()) {
                        observer.onNext(v.id)
                    }
                }

                public override fun onDispose() {
                    view.setOnClickListener(null)
                }
            }
        }


}
