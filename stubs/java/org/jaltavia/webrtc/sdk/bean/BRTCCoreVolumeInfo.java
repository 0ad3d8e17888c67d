/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** The voice volume of one user. */
public class BRTCCoreVolumeInfo {
    private final String userId;
    private final int volume;

    public BRTCCoreVolumeInfo(String userId, int volume) {
        this.userId = userId;
        this.volume = volume;
    }

    public String getUserId() {
        return userId;
    }

    public int getVolume() {
        return volume;
    }
}
