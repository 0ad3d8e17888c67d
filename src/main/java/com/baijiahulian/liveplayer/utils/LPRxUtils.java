package com.baijiahulian.liveplayer.utils;

import rx.Subscription;

/**
 * RxJava 1 helpers of the older live player.
 */
public class LPRxUtils {

    public static void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
