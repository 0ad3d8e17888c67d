package org.jaltavia.sdk.utils;

import com.baijiayun.VideoFrame;

import java.util.concurrent.TimeUnit;

import org.jaltavia.sdk.BRTCVideoFrame;

/**
 * Converts the app's video frames into the engine's.
 */
public class VideoFrameConverter {
    /** The frame's timestamp is in ms; the engine counts in ns. A null frame gives null. */
    public static VideoFrame covertBRTCToCoreVideoFrame(BRTCVideoFrame frame) {
        if (frame == null) {
            return null;
        }
        return new VideoFrame(frame.width, frame.height, frame.rotation, TimeUnit.MILLISECONDS.toNanos(frame.timestamp));
    }
}
