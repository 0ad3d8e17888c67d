package com.baijiayun.bjyrtcengine.Defines;

/**
 * Types shared by the RTC engine and its callers.
 */
public class BJYRtcCommon {
    /** Which of a user's two encodings to receive. */
    public enum DualStreamType {
        HIGH,
        LOW
    }

    /** Mirroring of the local video: AUTO mirrors the front camera's preview only. */
    public enum VideoMirrorMode {
        AUTO_MIRROR,
        HORIZONTAL_MIRROR,
        VERTICAL_MIRROR,
        HORIZONTAL_VERTICAL_MIRROR
    }
}
