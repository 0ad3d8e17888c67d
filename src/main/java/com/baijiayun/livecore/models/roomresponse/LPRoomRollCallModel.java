package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * A roll call (roll_call): seconds to answer in, the duration the teacher's roll_call_trigger
 * named.
 */
public class LPRoomRollCallModel extends LPResRoomModel {

    @SerializedName("duration")
    public int timeout;
}
