/*
 * Gson model of one user's media change: the user's id, the new audio and video states as
 * LPConstants.MediaState constants, and a camera_cover string.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.context.LPConstants;
import com.google.gson.annotations.SerializedName;

/**
 * A user's audio or video state changed (user_update).
 */
public class LPResRoomUserUpdateModel extends LPResRoomModel {

    @SerializedName("user_id")
    public String userId;
    @SerializedName("audio_state")
    public LPConstants.MediaState audioState;
    @SerializedName("video_state")
    public LPConstants.MediaState videoState;
    @SerializedName("camera_cover")
    public String cameraCover;
}
