/*
 * Carries one immutable set of playback figures, frame rate plus three bitrates, filled in by the
 * constructor and only read afterwards; toString prints all four for logs.
 */
package org.jaltavia.sdk.mediaplayer;

import androidx.annotation.NonNull;

/**
 * 媒体播放统计信息
 */
public class BRTCMediaPlayerStatistics {
    private final int frameRate;
    private final int videoBitrate;
    private final int audioBitrate;
    /**
     * Stored exactly as passed in; nothing here derives it from, or checks it against, the video
     * and audio bitrates.
     */
    private final int totalBitrate;

    /**
     * The arguments are four adjacent ints, so their order must match the parameter list or values
     * land in the wrong fields.
     */
    public BRTCMediaPlayerStatistics(int frameRate, int videoBitrate, int audioBitrate, int totalBitrate) {
        this.frameRate = frameRate;
        this.videoBitrate = videoBitrate;
        this.audioBitrate = audioBitrate;
        this.totalBitrate = totalBitrate;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getTotalBitrate() {
        return totalBitrate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    @Override
    public @NonNull
    String toString() {
        return "BRTCMediaPlayerStatistics{" +
                "frameRate=" + frameRate +
                ", videoBitrate=" + videoBitrate +
                ", audioBitrate=" + audioBitrate +
                ", totalBitrate=" + totalBitrate +
                '}';
    }
}
