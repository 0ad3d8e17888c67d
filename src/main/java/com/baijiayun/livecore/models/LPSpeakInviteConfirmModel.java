package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

/**
 * A user's answer to an invitation to speak.
 */
public class LPSpeakInviteConfirmModel extends LPResRoomModel {

    @SerializedName("user_id")
    public String userId;
    public int accept;
}
