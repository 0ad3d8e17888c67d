/*
 * Holds a chat-forbid result: whom it covers as an LPForbidChatType, whether chat is forbidden,
 * and a duration as a long.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * Whether chat is forbidden, and for whom.
 */
public class LPRoomForbidChatResult extends LPDataModel {

    public LPConstants.LPForbidChatType type;
    @SerializedName("is_forbid")
    public boolean isForbid;
    public long duration;
}
