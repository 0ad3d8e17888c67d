package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

/**
 * Mirroring of a user's video (1 on, 0 off), for one user or for all.
 */
public class LPMirrorModeModel extends LPResRoomModel {

    @SerializedName("is_to_all")
    public boolean isToAll;
    @SerializedName("user_number")
    public String userNumber;
    public String to;
    @SerializedName("horizon_mirror_mode")
    public int horizonMirrorMode;
    @SerializedName("vertical_mirror_mode")
    public int verticalMirrorMode;
}
