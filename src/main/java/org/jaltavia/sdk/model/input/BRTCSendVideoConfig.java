/*
 * Holds the encoder settings of one sent stream, defaulting to 640x360 at 15 fps, 600 kbps, H264
 * and auto orientation. The FRAME_RATE enum only picks a rate; the config stores the plain
 * frames-per-second number. configEquals compares the settings field by field.
 */
package org.jaltavia.sdk.model.input;

import androidx.annotation.NonNull;

/**
 * Encoder settings of a sent video stream. bitrate is in kbps.
 */
public class BRTCSendVideoConfig {

    /**
     * Each constant carries its rate in frames per second, returned by getValue.
     */
    public enum FRAME_RATE {
        FRAME_RATE_FPS_7(7),
        FRAME_RATE_FPS_10(10),
        FRAME_RATE_FPS_15(15),
        FRAME_RATE_FPS_24(24),
        FRAME_RATE_FPS_30(30);

        private final int value;

        FRAME_RATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** In the order of the engine's orientation modes. */
    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_AUTO,
        ORIENTATION_MODE_FIXED_LANDSCAPE,
        ORIENTATION_MODE_FIXED_PORTRAIT
    }

    /** In the order of the engine's codec types. */
    public enum VideoCodec {
        H264,
        VP8
    }

    public static class BRTCVideoResolution {
        public int width;
        public int height;

        public BRTCVideoResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @NonNull
        @Override
        public String toString() {
            return width + "x" + height;
        }
    }

    public BRTCVideoResolution resolution = new BRTCVideoResolution(640, 360);
    /**
     * Stored as plain fps, so a rate outside the enum can also be set directly.
     */
    public int frameRate = FRAME_RATE.FRAME_RATE_FPS_15.getValue();
    public int bitrate = 600;
    public VideoCodec codec = VideoCodec.H264;
    public ORIENTATION_MODE orientationMode = ORIENTATION_MODE.ORIENTATION_MODE_AUTO;

    public BRTCSendVideoConfig() {
    }

    /**
     * codec isn't a parameter, so it keeps its H264 default.
     */
    public BRTCSendVideoConfig(BRTCVideoResolution resolution, FRAME_RATE frameRate, int bitrate, ORIENTATION_MODE orientationMode) {
        this.resolution = resolution;
        this.frameRate = frameRate.getValue();
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }

    /** Whether the other config asks for the same encoding. */
    public boolean configEquals(BRTCSendVideoConfig other) {
        // Resolutions are compared by width and height rather than as objects, so two distinct
        // 640x360 objects match; a null other gives false.
        return other != null
                && resolution.width == other.resolution.width
                && resolution.height == other.resolution.height
                && frameRate == other.frameRate
                && bitrate == other.bitrate
                && codec == other.codec
                && orientationMode == other.orientationMode;
    }

    @NonNull
    @Override
    public String toString() {
        // With the defaults this gives BRTCSendVideoConfig{640x360@15fps, 600kbps, H264,
        // ORIENTATION_MODE_AUTO}.
        return "BRTCSendVideoConfig{" + resolution + "@" + frameRate + "fps, " + bitrate + "kbps, " + codec + ", " + orientationMode + "}";
    }
}
