/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** Encoder settings of one stream. */
public class BRTCCoreVideoEncParam {
    public enum BRTCCoreCodecType {
        H264, VP8;

        public static BRTCCoreCodecType fromIndex(int index) {
            return index >= 0 && index < values().length ? values()[index] : H264;
        }
    }

    public enum BRTCCoreOrientationMode { AUTO, LANDSCAPE, PORTRAIT }

    public final int videoWidth;
    public final int videoHeight;
    public final int videoBitrate;
    public final int videoFps;
    public final BRTCCoreCodecType codecType;
    public final BRTCCoreOrientationMode orientationMode;

    private BRTCCoreVideoEncParam(Builder builder) {
        videoWidth = builder.videoWidth;
        videoHeight = builder.videoHeight;
        videoBitrate = builder.videoBitrate;
        videoFps = builder.videoFps;
        codecType = builder.codecType;
        orientationMode = builder.orientationMode;
    }

    public static class Builder {
        private int videoWidth;
        private int videoHeight;
        private int videoBitrate;
        private int videoFps;
        private BRTCCoreCodecType codecType = BRTCCoreCodecType.H264;
        private BRTCCoreOrientationMode orientationMode = BRTCCoreOrientationMode.AUTO;

        public Builder videoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
            return this;
        }

        public Builder videoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
            return this;
        }

        public Builder videoBitrate(int videoBitrate) {
            this.videoBitrate = videoBitrate;
            return this;
        }

        public Builder videoFps(int videoFps) {
            this.videoFps = videoFps;
            return this;
        }

        public Builder codecType(BRTCCoreCodecType codecType) {
            this.codecType = codecType;
            return this;
        }

        public Builder orientationMode(BRTCCoreOrientationMode orientationMode) {
            this.orientationMode = orientationMode;
            return this;
        }

        public BRTCCoreVideoEncParam build() {
            return new BRTCCoreVideoEncParam(this);
        }
    }
}
