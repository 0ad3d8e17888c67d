package org.jaltavia.sdk;

/**
 * A video frame the app hands to the engine or receives from it.
 */
public class BRTCVideoFrame {
    public static final int BRTC_VIDEO_PIXEL_FORMAT_NV21 = 2;
    public static final int BRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY = 2;

    public int pixelFormat = BRTC_VIDEO_PIXEL_FORMAT_NV21;
    public int bufferType = BRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY;
    public byte[] data;
    public int width;
    public int height;
    public int rotation;
    public long timestamp;
}
