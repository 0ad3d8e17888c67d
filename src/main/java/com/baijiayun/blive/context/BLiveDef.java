package com.baijiayun.blive.context;

/**
 * Definitions of the BLive CDN (mixed-stream) service.
 */
public class BLiveDef {

    /** The picture a CDN copy of a mixed stream carries: as mixed, or scaled to 4:3 or 16:9. */
    public enum BLiveResolution {
        Raw, High4x3, High16x9
    }
}
