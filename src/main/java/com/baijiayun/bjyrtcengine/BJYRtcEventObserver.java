package com.baijiayun.bjyrtcengine;

/**
 * Hears the RTC engine's events, on the main thread. Each has an empty body, so an observer takes
 * only the events it needs.
 */
public interface BJYRtcEventObserver {
    /** Receive quality of a remote stream. lossRate is in percent. */
    class RemoteStreamStats {
        public String userId;
        public int lossRate;

        public RemoteStreamStats(String userId, int lossRate) {
            this.userId = userId;
            this.lossRate = lossRate;
        }
    }

    /** result: ms taken to enter the room, or a negative error code. */
    default void onJoinedRoom(long result) {
    }

    /** code: one of BJYRtcEngine's ERR_ codes, or another error of the engine. */
    default void onError(int code, String message) {
    }

    /** The first frame of the local camera is shown in the preview. */
    default void onFirstLocalVideoFrame(int width, int height) {
    }

    /** The first frame of a remote user's stream is shown. */
    default void onFirstRemoteVideoFrame(String userId, boolean subStream, int width, int height) {
    }

    default void onRemoteStreamStats(RemoteStreamStats stats) {
    }

    /** Loss of what this user sends, in percent, from the engine's statistics report. */
    default void onUpLinkLossRate(int lossRate) {
    }

    /** The local screen capture started (true) or stopped (false). */
    default void onScreenCaptureStateChanged(boolean started) {
    }
}
