/*
 * Wraps each captured camera frame in a BRTCVideoFrame and passes it to the app's listener. The
 * frame is tagged with the pixel format and buffer type last set through setPixelForamt, and the
 * NV21 byte array goes into the frame as given, with no conversion here. Frames are dropped while
 * no listener is set.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.BRTCVideoFrame;
import org.jaltavia.sdk.vcap.BRTCCameraCaptureWrapper;

/**
 * Hands the camera's captured frames to the app's video frame listener in the format it asked for.
 */
public class BRTCInnerVideoFrameListener implements BRTCCameraCaptureWrapper.CaptureFrameListener {
    private int pixelFormat;
    private int bufferType;
    private BRTCListener.BRTCVideoFrameListener externalVideoFrameListener;

    public void setPixelForamt(int pixelFormat, int bufferType) {
        this.pixelFormat = pixelFormat;
        this.bufferType = bufferType;
    }

    public void setExternalVideoFrameListener(BRTCListener.BRTCVideoFrameListener listener) {
        this.externalVideoFrameListener = listener;
    }

    @Override
    public void onCaptureFrame(byte[] nv21Data, int width, int height, int rotation, long timestampMs) {
        // Read once into a local, so a listener cleared between the null check and the call is
        // never called as null.
        BRTCListener.BRTCVideoFrameListener listener = externalVideoFrameListener;
        if (listener == null) {
            return;
        }
        BRTCVideoFrame frame = new BRTCVideoFrame();
        frame.pixelFormat = pixelFormat;
        frame.bufferType = bufferType;
        frame.data = nv21Data;
        frame.width = width;
        frame.height = height;
        frame.rotation = rotation;
        frame.timestamp = timestampMs;
        listener.onCapturedVideoFrame(frame);
    }
}
