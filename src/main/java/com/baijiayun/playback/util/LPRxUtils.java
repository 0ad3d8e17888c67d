package com.baijiayun.playback.util;

import io.reactivex.disposables.Disposable;

public class LPRxUtils {

    private LPRxUtils() {
    }

    /** Disposes the subscription if it is still live; null is allowed. */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
