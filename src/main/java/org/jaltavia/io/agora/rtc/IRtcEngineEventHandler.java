/*
 * Event callbacks of the Agora-style engine, written as an abstract class with empty bodies. A
 * subclass overrides only the events it handles, and the rest do nothing. RtcStats is a plain
 * holder of call statistics, passed to onLeaveChannel and onRtcStats.
 */
package org.jaltavia.io.agora.rtc;

/**
 * Events of the Agora-style engine; an app overrides the ones it wants.
 */
public abstract class IRtcEngineEventHandler {

    /** Statistics of the call. Loss rates are in percent. */
    public static class RtcStats {
        /**
         * The fields are public and mutable. Each one stays at Java's default of 0 until whoever
         * builds the stats sets it.
         */
        public int lastmileDelay;
        public double cpuAppUsage;
        public double cpuTotalUsage;
        public double memoryAppUsageRatio;
        public double memoryTotalUsageRatio;
        public int txPacketLossRate;
        public int rxPacketLossRate;
    }

    /**
     * Receives the engine's error code; the empty default ignores it.
     */
    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /**
     * stats is the same RtcStats shape that onRtcStats receives.
     */
    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onConnectionInterrupted() {
    }

    public void onConnectionLost() {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstLocalVideoFramePublished(int elapsed) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onFirstLocalAudioFrame(int elapsed) {
    }

    public void onFirstLocalAudioFramePublished(int elapsed) {
    }

    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onRemoteAudioTransportStats(int uid, int delay, int lost, int rxKBitRate) {
    }

    public void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate) {
    }

    /**
     * Shares the RtcStats holder with onLeaveChannel, so a subclass can handle both with one
     * routine.
     */
    public void onRtcStats(RtcStats stats) {
    }

    public void onAudioMixingStateChanged(int state, int errorCode) {
    }
}
