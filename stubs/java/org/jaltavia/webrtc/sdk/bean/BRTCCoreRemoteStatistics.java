/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** Receive statistics of one remote stream. */
public class BRTCCoreRemoteStatistics {
    public String userId;
    public int finalLoss;
    public int audioBitrate;
    public int videoBitrate;
    public int audioSampleRate;
    public int frameRate;
    public int width;
    public int height;
    public int jitterBufferDelay;
    public BRTCCoreVideoStreamType streamType = BRTCCoreVideoStreamType.BIG;
}
