package com.baijiayun.livebase.utils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

/**
 * Builds the Flowable of a signalling stream: nothing is dropped (buffered), and the source is
 * subscribed once while anybody listens, so every subscriber of a cached stream shares one
 * registration on the server.
 */
public final class LPFlowable {

    private LPFlowable() {
    }

    public static <T> Flowable<T> create(FlowableOnSubscribe<T> source) {
        return Flowable.create(source, BackpressureStrategy.BUFFER).share();
    }
}
