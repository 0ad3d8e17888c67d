package org.jaltavia.sdk.mediaplayer;

/**
 * Hears the media player's results, on the main thread.
 */
public interface BRTCMediaPlayerListener {
    /** errorCode 0 when the source opened. */
    void onOpen(int mediaId, int errorCode);
}
