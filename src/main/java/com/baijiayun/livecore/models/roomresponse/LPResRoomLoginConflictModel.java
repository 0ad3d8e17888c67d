package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.context.LPConstants;
import com.google.gson.annotations.SerializedName;

/**
 * The same user logged in elsewhere: endType is the kind of device of the new login.
 */
public class LPResRoomLoginConflictModel extends LPResRoomModel {

    @SerializedName("end_type")
    public LPConstants.LPEndType endType;
}
