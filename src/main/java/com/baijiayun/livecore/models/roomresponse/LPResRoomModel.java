package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the room-server messages: every message names its type in "message_type".
 */
public class LPResRoomModel extends LPDataModel {

    @SerializedName("message_type")
    public String messageType;
    @SerializedName("class_id")
    public String classId;
}
