/*
 * Describes one media item to play as an immutable value built through the nested Builder. Callers
 * chain setters on a Builder and then call build, which copies the builder's current values into a
 * new instance through the private constructor. Fields never set keep Java defaults: zero, false,
 * or a null path. No value is validated at either step.
 */
package org.jaltavia.sdk.mediaplayer;

import androidx.annotation.NonNull;

/**
 * 播放媒体参数
 */
public class BRTCMediaSource {

    private final int id;
    private final String path;
    private final int loopCount;
    private final boolean publish;
    /**
     * Held as a long here and in the builder, unlike the int fields around it.
     */
    private final long startTimeMs;
    private final boolean autoPlay;

    /**
     * The four encode settings are independent of the playback fields above and stay 0 when their
     * setters are not called.
     */
    private final int videoEncodeWidth;
    private final int videoEncodeHeight;
    private final int videoEncodeFps;
    private final int videoEncodeBitrate;

    /**
     * Private, so Builder.build is the only way to create an instance; every field is copied here,
     * so changing the builder afterwards leaves this object untouched.
     */
    private BRTCMediaSource(Builder builder) {
        id = builder.id;
        path = builder.path;
        loopCount = builder.loopCount;
        publish = builder.publish;
        startTimeMs = builder.startTimeMs;
        autoPlay = builder.autoPlay;

        videoEncodeWidth = builder.videoEncodeWidth;
        videoEncodeHeight = builder.videoEncodeHeight;
        videoEncodeFps = builder.videoEncodeFps;
        videoEncodeBitrate = builder.videoEncodeBitrate;
    }

    public int getId() {
        return id;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public String getPath() {
        return path;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public int getVideoEncodeBitrate() {
        return videoEncodeBitrate;
    }

    public int getVideoEncodeFps() {
        return videoEncodeFps;
    }

    public int getVideoEncodeHeight() {
        return videoEncodeHeight;
    }

    public int getVideoEncodeWidth() {
        return videoEncodeWidth;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isPublish() {
        return publish;
    }

    @Override
    public @NonNull
    String toString() {
        // Uses the label MediaSource and colon separators, unlike the other player value classes;
        // a path that was never set prints as null.
        return "MediaSource{" +
                "id: " + id +
                ", path: " + path +
                ", loopCount: " + loopCount +
                ", publish: " + publish +
                ", startTimeMs: " + startTimeMs +
                ", autoPlay: " + autoPlay +
                ", videoEncodeWidth: " + videoEncodeWidth +
                ", videoEncodeHeight: " + videoEncodeHeight +
                ", videoEncodeFps: " + videoEncodeFps +
                ", videoEncodeBitrate: " + videoEncodeBitrate +
                '}';
    }

    /**
     * Mutable and reusable: each setter overwrites one field and returns this for chaining, and
     * build may be called repeatedly, each call yielding a separate snapshot of the values at that
     * moment.
     */
    public static class Builder {
        private int id;
        private String path;
        private int loopCount;
        private boolean publish;
        private long startTimeMs;
        private boolean autoPlay;
        private int videoEncodeWidth;
        private int videoEncodeHeight;
        private int videoEncodeFps;
        private int videoEncodeBitrate;

        /**
         * Performs no required-field check, so build on a fresh Builder gives id 0, a null path,
         * loopCount 0 and every flag false.
         */
        public BRTCMediaSource build() {
            return new BRTCMediaSource(this);
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setLoopCount(int loopCount) {
            this.loopCount = loopCount;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setPublish(boolean publish) {
            this.publish = publish;
            return this;
        }

        public Builder setStartTimeMs(long startTimeMs) {
            this.startTimeMs = startTimeMs;
            return this;
        }

        public Builder setVideoEncodeBitrate(int videoEncodeBitrate) {
            this.videoEncodeBitrate = videoEncodeBitrate;
            return this;
        }

        public Builder setVideoEncodeFps(int videoEncodeFps) {
            this.videoEncodeFps = videoEncodeFps;
            return this;
        }

        public Builder setVideoEncodeHeight(int videoEncodeHeight) {
            this.videoEncodeHeight = videoEncodeHeight;
            return this;
        }

        public Builder setVideoEncodeWidth(int videoEncodeWidth) {
            this.videoEncodeWidth = videoEncodeWidth;
            return this;
        }
    }
}
