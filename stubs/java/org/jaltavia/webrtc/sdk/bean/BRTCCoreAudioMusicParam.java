/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** A background music file to play and, if asked, publish. */
public class BRTCCoreAudioMusicParam {
    public final int musicId;
    public final String musicSourcePath;
    public final int loopCount;
    public final boolean publish;
    public final boolean isShortFile;
    public final long startTimeInMs;
    public final long endTimeInMs;

    private BRTCCoreAudioMusicParam(Builder builder) {
        musicId = builder.musicId;
        musicSourcePath = builder.musicSourcePath;
        loopCount = builder.loopCount;
        publish = builder.publish;
        isShortFile = builder.isShortFile;
        startTimeInMs = builder.startTimeInMs;
        endTimeInMs = builder.endTimeInMs;
    }

    public static class Builder {
        private int musicId;
        private String musicSourcePath;
        private int loopCount;
        private boolean publish;
        private boolean isShortFile;
        private long startTimeInMs;
        private long endTimeInMs;

        public Builder musicId(int musicId) {
            this.musicId = musicId;
            return this;
        }

        public Builder musicSourcePath(String musicSourcePath) {
            this.musicSourcePath = musicSourcePath;
            return this;
        }

        public Builder loopCount(int loopCount) {
            this.loopCount = loopCount;
            return this;
        }

        public Builder publish(boolean publish) {
            this.publish = publish;
            return this;
        }

        public Builder isShortFile(boolean isShortFile) {
            this.isShortFile = isShortFile;
            return this;
        }

        public Builder startTimeInMs(long startTimeInMs) {
            this.startTimeInMs = startTimeInMs;
            return this;
        }

        public Builder endTimeInMs(long endTimeInMs) {
            this.endTimeInMs = endTimeInMs;
            return this;
        }

        public BRTCCoreAudioMusicParam build() {
            return new BRTCCoreAudioMusicParam(this);
        }
    }
}
