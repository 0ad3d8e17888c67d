/*
 * Moves each open result from the core player's callback to a main-thread task, which hands it to
 * whichever listener is set when the task runs; with no listener, the result is dropped.
 */
package org.jaltavia.sdk.mediaplayer;

import org.jaltavia.sdk.utils.HandlerManager;
import org.jaltavia.webrtc.sdk.BRTCCoreMediaPlayerObserver;

/**
 * Hands the core media player's results to the app's listener on the main thread.
 */
public class BRTCMediaPlayerObserverWrapper implements BRTCCoreMediaPlayerObserver {
    private volatile BRTCMediaPlayerListener externalListener;

    public void setExternalListener(BRTCMediaPlayerListener listener) {
        externalListener = listener;
    }

    @Override
    public void onOpen(int mediaId, int errorCode) {
        HandlerManager.instance().runTaskOnMainThread(() -> {
            // Read when the task runs, not when the result arrives.
            BRTCMediaPlayerListener listener = externalListener;
            if (listener != null) {
                listener.onOpen(mediaId, errorCode);
            }
        });
    }
}
