/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** What the encoder keeps when the network is poor, for one stream. */
public class BRTCCoreNetworkQosParam {
    public enum BRTCCoreVideoQosPreference { SMOOTH, CLEAR }

    public final BRTCCoreVideoQosPreference preference;
    public final BRTCCoreVideoStreamType streamType;

    public BRTCCoreNetworkQosParam(BRTCCoreVideoQosPreference preference, BRTCCoreVideoStreamType streamType) {
        this.preference = preference;
        this.streamType = streamType;
    }
}
