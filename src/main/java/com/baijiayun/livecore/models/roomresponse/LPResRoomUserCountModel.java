package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * The number of users in the room (user_count_change).
 */
public class LPResRoomUserCountModel extends LPResRoomModel {

    @SerializedName("user_count")
    public int userCount;
}
