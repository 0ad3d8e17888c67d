/*
 * Carries a batch of earlier chat messages, read as LPMessageModel entries from the JSON key
 * message_list.
 */
package com.baijiayun.livecore.models.chatresponse;

import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Earlier chat messages.
 */
public class LPResMessagePullModel extends LPResRoomModel {

    @SerializedName("message_list")
    public List<LPMessageModel> messageList;
}
