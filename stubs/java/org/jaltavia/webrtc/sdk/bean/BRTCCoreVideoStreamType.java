/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** The core's video stream types, by native index. */
public enum BRTCCoreVideoStreamType {
    BIG(0), SMALL(1), SUB(2);

    private final int nativeIndex;

    BRTCCoreVideoStreamType(int nativeIndex) {
        this.nativeIndex = nativeIndex;
    }

    public int getNativeIndex() {
        return nativeIndex;
    }

    /** An index that names no stream type gives BIG. */
    public static BRTCCoreVideoStreamType getTypeByIndex(int index) {
        for (BRTCCoreVideoStreamType type : values()) {
            if (type.nativeIndex == index) {
                return type;
            }
        }
        return BIG;
    }
}
