/*
 * Describes the streams in a media file as an immutable value: two presence flags plus video size
 * and audio format, all fixed at construction and exposed through getters.
 */
package org.jaltavia.sdk.mediaplayer;

import androidx.annotation.NonNull;

/**
 * 媒体文件流信息
 */
public class BRTCMediaPlayerStreamInfo {
    /**
     * The flags are stored independently of the size and format fields; the constructor applies no
     * check tying, for example, a false hasVideo to a zero width and height.
     */
    private final boolean hasVideo;
    private final boolean hasAudio;
    private final int videoWidth;
    private final int videoHeight;
    private final int audioSampleRate;
    private final int audioChannels;

    /**
     * Width, height, sample rate and channels are consecutive ints, so swapping any two of them
     * still compiles and silently stores wrong values.
     */
    public BRTCMediaPlayerStreamInfo(boolean hasVideo, boolean hasAudio, int videoWidth, int videoHeight, int audioSampleRate, int audioChannels) {
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.audioSampleRate = audioSampleRate;
        this.audioChannels = audioChannels;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    @Override
    public @NonNull
    String toString() {
        return "BRTCMediaPlayerStreamInfo{" +
                "hasVideo=" + hasVideo +
                ", hasAudio=" + hasAudio +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", audioSampleRate=" + audioSampleRate +
                ", audioChannels=" + audioChannels +
                '}';
    }
}
