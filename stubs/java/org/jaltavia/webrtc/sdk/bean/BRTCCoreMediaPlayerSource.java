/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** A media file for the core's media player. */
public class BRTCCoreMediaPlayerSource {
    public final int id;
    public final String path;
    public final int loopCount;
    public final boolean publish;
    public final long startTimeMs;
    public final boolean autoPlay;
    public final int videoEncodeWidth;
    public final int videoEncodeHeight;
    public final int videoEncodeFps;
    public final int videoEncodeBitrate;

    private BRTCCoreMediaPlayerSource(Builder builder) {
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

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setLoopCount(int loopCount) {
            this.loopCount = loopCount;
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

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setVideoEncodeWidth(int videoEncodeWidth) {
            this.videoEncodeWidth = videoEncodeWidth;
            return this;
        }

        public Builder setVideoEncodeHeight(int videoEncodeHeight) {
            this.videoEncodeHeight = videoEncodeHeight;
            return this;
        }

        public Builder setVideoEncodeFps(int videoEncodeFps) {
            this.videoEncodeFps = videoEncodeFps;
            return this;
        }

        public Builder setVideoEncodeBitrate(int videoEncodeBitrate) {
            this.videoEncodeBitrate = videoEncodeBitrate;
            return this;
        }

        public BRTCCoreMediaPlayerSource build() {
            return new BRTCCoreMediaPlayerSource(this);
        }
    }
}
