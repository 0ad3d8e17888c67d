/*
 * Wraps one value and calls every registered listener synchronously, on the calling thread, each
 * time setParameter runs, even when the value does not change. Listeners live in a
 * ConcurrentLinkedQueue created on first registration. newObservableOfParameterChanged adapts this
 * to RxJava: each subscription registers a listener that forwards values to the emitter and is
 * removed again on dispose. It holds only a weak reference to the SubscribeObject, and the current
 * value is never replayed to new subscribers.
 */
package com.baijiahulian.android.base.utils;

import android.annotation.SuppressLint;

import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 为变量提供一个可监听数据变化的类
 *
 * @param <T> 监听的变量
 */
public class SubscribeObject<T> {

    private T parameter;
    protected ConcurrentLinkedQueue<OnParameterChangedListener<T>> mParameterChangedListeners;

    public SubscribeObject() {
        this(null);
    }

    public SubscribeObject(T parameter) {
        this.parameter = parameter;
    }

    public T getParameter() {
        return parameter;
    }

    @SuppressLint("CheckResult")
    public void notifyParameterChanged() {
        // Each listener receives getParameter() as read at its own turn; if one listener throws,
        // the stream ends in the error consumer, which prints the exception, and the remaining
        // listeners are not called.
        if (mParameterChangedListeners != null && mParameterChangedListeners.size() > 0) {
            Observable.fromIterable(mParameterChangedListeners)
                    .subscribe(new Consumer<OnParameterChangedListener<T>>() {
                        @Override
                        public void accept(OnParameterChangedListener<T> listener) throws Exception {
                            listener.onParameterChanged(getParameter());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * The queue is created even when the listener is null; null is not stored, and the same
     * listener added twice is notified twice.
     */
    public void registerParameterChangedListener(OnParameterChangedListener<T> l) {
        if (mParameterChangedListeners == null) {
            mParameterChangedListeners = new ConcurrentLinkedQueue<>();
        }
        if (l != null) {
            mParameterChangedListeners.add(l);
        }
    }

    /**
     * There is no equality check, so setting the same value again still notifies everyone.
     */
    public void setParameter(T parameter) {
        this.parameter = parameter;
        notifyParameterChanged();
    }

    public void unregisterParameterChangedListener(OnParameterChangedListener<T> l) {
        if (mParameterChangedListeners != null) {
            // Removes one occurrence only, so a listener registered twice stays once.
            mParameterChangedListeners.remove(l);
        }
    }

    public Observable<T> newObservableOfParameterChanged() {
        return Observable.create(new LPObjectParameterOnSubscribe<T>(this));
    }

    public interface OnParameterChangedListener<T> {
        void onParameterChanged(T t);
    }

    public static class LPObjectParameterOnSubscribe<T> implements ObservableOnSubscribe<T> {

        /**
         * Weak, so an unsubscribed Observable does not keep the SubscribeObject alive.
         */
        protected WeakReference<SubscribeObject> mParameter;

        public LPObjectParameterOnSubscribe(SubscribeObject t) {
            mParameter = new WeakReference<>(t);
        }

        @Override
        public void subscribe(ObservableEmitter<T> emitter) throws Exception {
            final SubscribeObject<T> t = mParameter.get();
            // If the SubscribeObject has been collected, the subscription never emits, completes
            // or fails.
            if (t == null) return;
            final OnParameterChangedListener<T> listener = new OnParameterChangedListener<T>() {
                @Override
                public void onParameterChanged(T t) {
                    // RxJava emitters reject null, so setting the value to null reaches
                    // subscribers as an error, not an item.
                    emitter.onNext(t);
                }
            };
            t.registerParameterChangedListener(listener);
            // Disposing the subscription unregisters exactly this listener from the source, if it
            // still exists.
            emitter.setCancellable(new Cancellable() {
                @Override
                public void cancel() throws Exception {
                    if (mParameter == null) return;
                    SubscribeObject<T> parameter = mParameter.get();
                    if (parameter == null) return;
                    parameter.unregisterParameterChangedListener(listener);
                }
            });
        }
    }
}
