package org.jaltavia.sdk.adapter;

/**
 * Definitions shared inside the adapter.
 */
public class BRTCInnerDefine {
    /** Mirroring of the local view; NONE leaves it to the render params. */
    public enum BRTC_VIDEO_MIRROR_MODE {
        NONE,
        HORIZONTAL,
        VERTICAL,
        HORIZONTAL_VERTICAL,
        FRONT_HORIZONTAL_REAR_NONE
    }
}
