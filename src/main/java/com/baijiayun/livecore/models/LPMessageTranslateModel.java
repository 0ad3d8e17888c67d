/*
 * Carries a translation reply: the id of the translated chat message, read from message_id, and
 * the result text.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

/**
 * The translation of a chat message.
 */
public class LPMessageTranslateModel extends LPResRoomModel {

    @SerializedName("message_id")
    public String messageId;
    public String result;
}
