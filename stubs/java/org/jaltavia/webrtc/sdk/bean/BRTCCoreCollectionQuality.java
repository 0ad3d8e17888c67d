/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** The network quality of one user. */
public class BRTCCoreCollectionQuality {
    private final String userId;
    private final int qualityLevel;

    public BRTCCoreCollectionQuality(String userId, int qualityLevel) {
        this.userId = userId;
        this.qualityLevel = qualityLevel;
    }

    public String getUserId() {
        return userId;
    }

    public int getQualityLevel() {
        return qualityLevel;
    }
}
