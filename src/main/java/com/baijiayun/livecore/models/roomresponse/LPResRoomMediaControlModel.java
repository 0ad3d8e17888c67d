package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPUserModel;
import com.google.gson.annotations.SerializedName;

/**
 * A request to turn a user's audio or video on or off, and the answer to a request to speak
 * (speak_state, read by isApplyAgreed).
 */
public class LPResRoomMediaControlModel extends LPResRoomModel {

    public LPUserModel user;
    @SerializedName("audio_on")
    public boolean audioOn;
    @SerializedName("video_on")
    public boolean videoOn;
    /** In speak_apply_res: 0 the hand was taken (the user speaks), 1 it was put down or refused. */
    @SerializedName("speak_state")
    public int speakState;

    public boolean isAudioOn() {
        return audioOn;
    }

    public boolean isVideoOn() {
        return videoOn;
    }

    public boolean isApplyAgreed() {
        return speakState == 0;
    }
}
