package com.baijiayun.livebase.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

/**
 * Builds the Observable of a signalling stream: the source is subscribed once while anybody
 * listens, so every subscriber of a cached stream shares one registration on the server.
 */
public final class LPObservable {

    private LPObservable() {
    }

    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        return Observable.create(source).share();
    }
}
