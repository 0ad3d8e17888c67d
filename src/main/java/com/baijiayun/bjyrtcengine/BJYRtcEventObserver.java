package com.baijiayun.bjyrtcengine;

/**
 * Hears the RTC engine's events.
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
}
