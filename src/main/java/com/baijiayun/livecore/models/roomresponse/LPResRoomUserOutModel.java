/*
 * Carries only the id of the departed user, read by Gson from user_id.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * A user left (user_out).
 */
public class LPResRoomUserOutModel extends LPResRoomModel {

    @SerializedName("user_id")
    public String userId;
}
