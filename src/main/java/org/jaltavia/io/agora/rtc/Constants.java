package org.jaltavia.io.agora.rtc;

import org.jaltavia.sdk.BRTCDef;

/**
 * Constants of the Agora-style API.
 */
public class Constants {
    /** By the profile numbers of setAudioProfile. */
    public enum AudioProfile {
        DEFAULT,
        SPEECH_STANDARD,
        MUSIC_STANDARD,
        MUSIC_STANDARD_STEREO,
        MUSIC_HIGH_QUALITY,
        MUSIC_HIGH_QUALITY_STEREO
    }

    /** By the scenario numbers of setAudioProfile. */
    public enum AudioScenario {
        DEFAULT,
        CHATROOM_ENTERTAINMENT,
        EDUCATION,
        GAME_STREAMING,
        SHOWROOM,
        CHATROOM_GAMING
    }

    /**
     * The encoder settings of a video profile. Profiles are numbered by resolution in steps of
     * ten: 0-9 120p, 10-19 180p, 20-29 240p, 30-39 360p, 40-49 480p, 50-59 720p, 60 and up 1080p,
     * each at 15 fps; profiles below 0 give 360p.
     */
    public static BRTCDef.BRTCVideoEncParam convertToBrtcVideoEncParam(int profile) {
        int[][] sizes = {{160, 120, 65}, {320, 180, 140}, {320, 240, 200}, {640, 360, 400}, {640, 480, 500}, {1280, 720, 1130}, {1920, 1080, 2080}};
        int[] size = profile < 0 ? sizes[3] : sizes[Math.min(profile / 10, sizes.length - 1)];
        BRTCDef.BRTCVideoEncParam param = new BRTCDef.BRTCVideoEncParam();
        param.width = size[0];
        param.height = size[1];
        param.fps = 15;
        param.bandWidth = size[2];
        return param;
    }
}
