package com.baijiayun.playback.bean.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/** A room signal of a recording; message_type names its kind. */
public class LPResRoomModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;

    public String getMessageType() {
        return messageType;
    }
}
