/*
 * Carries a revoked chat message from the room server: the message id, the sender id, and lists of
 * ids and user numbers.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A chat message taken back.
 */
public class LPMessageRevoke extends LPResRoomModel {

    @SerializedName("message_id")
    public String messageId;
    @SerializedName("from_id")
    public String fromId;
    public List<String> ids;
    @SerializedName("user_numbers")
    public List<String> userNumbers;
}
