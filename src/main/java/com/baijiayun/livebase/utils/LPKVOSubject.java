package com.baijiayun.livebase.utils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

/**
 * Holds one value and tells its observers when it is set. A new observer gets the value held at
 * that time first (when there is one), then every later setParameter.
 */
public class LPKVOSubject<T> {

    private volatile T parameter;
    private final PublishSubject<T> subject = PublishSubject.create();

    public LPKVOSubject() {
    }

    public LPKVOSubject(T parameter) {
        this.parameter = parameter;
    }

    public T getParameter() {
        return parameter;
    }

    public synchronized void setParameter(T parameter) {
        this.parameter = parameter;
        if (parameter != null) {
            subject.onNext(parameter);
        }
    }

    /**
     * Keeps the value for getParameter and later observers without telling the present ones.
     */
    public void setParameterWithoutNotify(T parameter) {
        this.parameter = parameter;
    }

    public Flowable<T> newObservableOfParameterChanged() {
        return Flowable.<T>create(emitter -> {
            synchronized (this) {
                emitter.setDisposable(subject.subscribe(emitter::onNext, emitter::onError, emitter::onComplete));
                T current = parameter;
                if (current != null) {
                    emitter.onNext(current);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }
}
