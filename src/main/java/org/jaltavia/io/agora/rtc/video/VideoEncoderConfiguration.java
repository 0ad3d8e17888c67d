/*
 * Plain mutable encoder settings. A new instance starts at 640x360, 15 fps, 400 kbps and adaptive
 * orientation, and callers overwrite the public fields.
 */
package org.jaltavia.io.agora.rtc.video;

/**
 * Encoder settings of the Agora-style API. bitrate is in kbps.
 */
public class VideoEncoderConfiguration {
    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_ADAPTIVE,
        ORIENTATION_MODE_FIXED_LANDSCAPE,
        ORIENTATION_MODE_FIXED_PORTRAIT
    }

    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Each configuration gets its own VideoDimensions, so changing its width or height affects
     * only this configuration.
     */
    public VideoDimensions dimensions = new VideoDimensions(640, 360);
    public int frameRate = 15;
    public int bitrate = 400;
    public ORIENTATION_MODE orientationMode = ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE;
}
