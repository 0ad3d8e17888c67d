package com.baijiayun.livecore.models.chatresponse;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

/**
 * The chat server shut this user out; for a refused chat message the message is kept.
 */
public class LPResChatKickOutModel extends LPResRoomModel {

    @SerializedName("origin_message_type")
    public String originMessageType;
    public transient String messageCache;
}
