package com.baijiayun.videoplayer;

public interface ResultCallback {
    /**
     * Receives a decoded result that is never null.
     */
    void onResult(@NonNull Result rawResult);
}
